/*
 * Carries the values start answers with, as ScanController computes them: width and height already
 * swapped for the sensor rotation, the natural orientation name, torch state 0 or -1, the surface
 * producer's texture id and the count of available cameras.
 */
package unnamed;

/**
 * What a started scanner reports: preview size, orientations, torch state, texture id, number of
 * cameras and direction of the bound one.
 */
public final class ScannerStartResult {
    public final double width;
    public final double height;
    public final String naturalDeviceOrientation;
    public final int sensorOrientation;
    /**
     * Always false as ScanController builds it.
     */
    public final boolean handlesCropAndRotation;
    public final int currentTorchState;
    public final long textureId;
    public final int numberOfCameras;
    /**
     * The lens facing the caller asked for, passed through unchanged.
     */
    public final int cameraDirection;

    public ScannerStartResult(double width, double height, String naturalDeviceOrientation, int sensorOrientation, boolean handlesCropAndRotation, int currentTorchState, long textureId, int numberOfCameras, int cameraDirection) {
        this.width = width;
        this.height = height;
        this.naturalDeviceOrientation = naturalDeviceOrientation;
        this.sensorOrientation = sensorOrientation;
        this.handlesCropAndRotation = handlesCropAndRotation;
        this.currentTorchState = currentTorchState;
        this.textureId = textureId;
        this.numberOfCameras = numberOfCameras;
        this.cameraDirection = cameraDirection;
    }
}
