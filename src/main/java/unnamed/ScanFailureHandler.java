/*
 * Handles a failed frame analysis: it frees the frame through the once-only flag and bitmap
 * reference it shares with the success path, so whichever finishes first frees it, and then passes
 * the error to the scanner callbacks.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A frame's analysis failed: the frame is released and the error goes to the event stream.
 */
public final class ScanFailureHandler implements FailureListener {
    public final ScanController controller;
    public final AtomicBoolean released;
    public final ValueRef bitmapRef;
    public final ProxyFrame frame;

    public ScanFailureHandler(ScanController controller, AtomicBoolean released, ValueRef bitmapRef, ProxyFrame frame) {
        this.controller = controller;
        this.released = released;
        this.bitmapRef = bitmapRef;
        this.frame = frame;
    }

    @Override
    public void onFailure(Exception error) {
        // The frame is freed before the error is reported. The message falls back to toString when
        // it is null.
        ScanController.closeFrame(released, bitmapRef, frame);
        String message = error.getLocalizedMessage();
        controller.callbacks.onError(message == null ? error.toString() : message);
    }
}
