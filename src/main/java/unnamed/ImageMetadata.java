/*
 * Holds the rotation reported with an image; the value is stored as given, with no range check.
 */
package unnamed;

/**
 * What the camera reports with an image: the clockwise rotation that makes it upright.
 */
public class ImageMetadata {
    public final int rotationDegrees;

    public ImageMetadata(int rotationDegrees) {
        this.rotationDegrees = rotationDegrees;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }
}
