/*
 * Immutable pair of a crop Rect and a rotation in degrees; the Rect is stored as given.
 */
package unnamed;

import android.graphics.Rect;

/**
 * How a surface's content is to be shown: crop rectangle and rotation.
 */
public final class TransformationInfo {
    public final Rect cropRect;
    public final int rotationDegrees;

    public TransformationInfo(Rect cropRect, int rotationDegrees) {
        this.cropRect = cropRect;
        this.rotationDegrees = rotationDegrees;
    }
}
