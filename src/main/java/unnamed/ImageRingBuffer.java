/*
 * Deque of recent images with the newest at the head and the oldest at the tail.
 */
package unnamed;

import java.util.ArrayDeque;

/**
 * Recent images, newest first; the lock guards images.
 */
public final class ImageRingBuffer {
    public final Object lock = new Object();
    public final ArrayDeque images = new ArrayDeque();
    public final ImageRemoveListener removeListener;

    public ImageRingBuffer(ImageRemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    /**
     * Takes the tail, the oldest image; returns null when the deque is empty.
     */
    public Object dequeueOldest() {
        return images.pollLast();
    }
}
