/*
 * Pairs a camera id with a map of its characteristics; get looks the key up directly in that map,
 * so an absent key yields null.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;

import java.util.Map;

/**
 * A camera's id and characteristics.
 */
public final class CameraInfoRecord implements CameraMetadata {
    public final String cameraId;
    public final Map characteristics;

    public CameraInfoRecord(String cameraId, Map characteristics) {
        this.cameraId = cameraId;
        this.characteristics = characteristics;
    }

    public Object get(CameraCharacteristics.Key key) {
        return characteristics.get(key);
    }
}
