/*
 * Holds the ring buffer given at construction and adds no behavior.
 */
package unnamed;

/**
 * Keeps the camera's settled images in buffer, for a capture to use.
 */
public final class FocusedImageSource {
    public final ImageRingBuffer buffer;

    public FocusedImageSource(ImageRingBuffer buffer) {
        this.buffer = buffer;
    }
}
