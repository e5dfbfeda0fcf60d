/*
 * Passes the rotation up to the parent image metadata and adds the 3A states of the capture that
 * made the image.
 */
package unnamed;

/**
 * Image metadata that carries the capture's 3A states.
 */
public final class CaptureResultMetadata extends ImageMetadata {
    public final CameraCaptureResult captureState;

    public CaptureResultMetadata(int rotationDegrees, CameraCaptureResult captureState) {
        super(rotationDegrees);
        this.captureState = captureState;
    }
}
