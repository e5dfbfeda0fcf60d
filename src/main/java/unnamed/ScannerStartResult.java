package unnamed;

/**
 * What a started scanner reports: preview size, orientations, torch state, texture id, number of
 * cameras and direction of the bound one.
 */
public final class ScannerStartResult {
    public final double a;
    public final double b;
    public final String c;
    public final int d;
    public final boolean e;
    public final int f;
    public final long g;
    public final int h;
    public final int i;

    public ScannerStartResult(double width, double height, String naturalDeviceOrientation, int sensorOrientation, boolean handlesCropAndRotation, int currentTorchState, long textureId, int numberOfCameras, int cameraDirection) {
        this.a = width;
        this.b = height;
        this.c = naturalDeviceOrientation;
        this.d = sensorOrientation;
        this.e = handlesCropAndRotation;
        this.f = currentTorchState;
        this.g = textureId;
        this.h = numberOfCameras;
        this.i = cameraDirection;
    }
}
