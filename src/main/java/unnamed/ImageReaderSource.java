/*
 * Source that hands out its newest image to callers such as ImageCaptureTracker.
 */
package unnamed;

/**
 * A reader of camera images; null when no new image is ready.
 */
public interface ImageReaderSource {
    ImageHandle acquireLatestImage();
}
