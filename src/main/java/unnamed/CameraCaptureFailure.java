/*
 * Wraps a camera2 CaptureFailure, copying its reason and image-captured flag at construction.
 * unwrapAs returns the raw failure only when asked for the CaptureFailure class.
 */
package unnamed;

import android.hardware.camera2.CaptureFailure;

public final class CameraCaptureFailure implements RequestFailure {
    public final CaptureFailure failure;
    public final int reason;
    public final boolean imageCaptured;

    public CameraCaptureFailure(RequestMetadata requestMetadata, CaptureFailure captureFailure) {
        // The request metadata is only null-checked and is not kept.
        requestMetadata.getClass();
        this.failure = captureFailure;
        captureFailure.getFrameNumber();
        this.reason = captureFailure.getReason();
        this.imageCaptured = captureFailure.wasImageCaptured();
    }

    @Override
    public final boolean wasImageCaptured() {
        return this.imageCaptured;
    }

    @Override
    public final int getReason() {
        return this.reason;
    }

    @Override
    public final Object unwrapAs(ClassReference type) {
        if (type.equals(ClassReferences.of(CaptureFailure.class))) {
            return this.failure;
        }
        // Any type other than CaptureFailure yields null.
        return null;
    }
}
