package unnamed;

import android.hardware.camera2.CameraCaptureSession;

/**
 * Forwards a capture session's callbacks to the wrapped callback a.
 */
public final class jg {
    public final CameraCaptureSession.CaptureCallback a;

    public jg(CameraCaptureSession.CaptureCallback callback) {
        this.a = callback;
    }
}
