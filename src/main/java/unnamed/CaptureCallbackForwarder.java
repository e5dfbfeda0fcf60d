package unnamed;

import android.hardware.camera2.CameraCaptureSession;

/**
 * Forwards a capture session's callbacks to the wrapped callback a.
 */
public final class CaptureCallbackForwarder {
    public final CameraCaptureSession.CaptureCallback a;

    public CaptureCallbackForwarder(CameraCaptureSession.CaptureCallback callback) {
        this.a = callback;
    }
}
