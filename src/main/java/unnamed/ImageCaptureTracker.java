/*
 * Bookkeeping for image capture: process takes the reader's newest image and, under the lock,
 * lowers pendingImages and keeps the image.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Counts images announced by the reader and not yet taken; the lock guards the count and the
 * images taken.
 */
public final class ImageCaptureTracker {
    public final Object lock = new Object();
    public final ArrayList images = new ArrayList();
    public int pendingImages;

    public void process(ImageReaderSource reader) {
        ImageHandle image = reader.acquireLatestImage();
        synchronized (lock) {
            // The count drops by one even when the reader had no image to give.
            pendingImages--;
            if (image != null) {
                images.add(image);
            }
        }
    }
}
