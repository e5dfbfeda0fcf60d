package unnamed;

/**
 * The fixed facts of one camera.
 */
public interface CameraMetadata {
}
