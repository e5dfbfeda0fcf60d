package unnamed;

/**
 * Set on an image ring buffer whose evicted images are to be closed.
 */
public interface ImageRemoveListener {
}
