/*
 * Labels work with a camera id; toString prefixes Camera-, so id 0 prints Camera-0.
 */
package unnamed;

/**
 * Tags capture work with the camera it is for.
 */
public final class CameraTag {
    public final String cameraId;

    public CameraTag(String cameraId) {
        this.cameraId = cameraId;
    }

    @Override
    public String toString() {
        return "Camera-" + cameraId;
    }
}
