/*
 * Callback run when a reader's image is closed; it may throw any exception.
 */
package unnamed;

/**
 * Told when an image from a reader is closed.
 */
public interface ImageCloseListener {
    void onImageClose(ImageHandle image) throws Exception;
}
