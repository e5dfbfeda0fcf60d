/*
 * Callback that a reader calls with itself once a new image can be acquired.
 */
package unnamed;

/**
 * Told when a reader has a new image.
 */
public interface ImageAvailableListener {
    void onImageAvailable(ImageReaderSource reader);
}
