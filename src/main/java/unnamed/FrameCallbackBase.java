package unnamed;

/**
 * The base of a frame's callbacks.
 */
public abstract class FrameCallbackBase {
}
