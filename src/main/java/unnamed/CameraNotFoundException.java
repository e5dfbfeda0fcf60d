package unnamed;

/**
 * No camera matches the requested direction.
 */
public final class CameraNotFoundException extends Exception {
}
