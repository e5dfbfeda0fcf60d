/*
 * Holds the camera2 capture callback, fixed at construction, that a capture session's events are
 * passed on to.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;

/**
 * Forwards a capture session's callbacks to the wrapped callback.
 */
public final class CaptureCallbackForwarder {
    public final CameraCaptureSession.CaptureCallback callback;

    public CaptureCallbackForwarder(CameraCaptureSession.CaptureCallback callback) {
        this.callback = callback;
    }
}
