package unnamed;

/**
 * A camera control was used while no camera is bound.
 */
public final class NoCameraException extends Exception {
}
