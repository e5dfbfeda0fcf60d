package unnamed;

/**
 * The metadata a camera reported for one frame.
 */
public interface FrameInfo {
}
