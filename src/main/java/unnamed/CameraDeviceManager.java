/*
 * closeAll casts each entry to CameraHandle and closes it, then empties the list; any other entry
 * type throws before the clear runs.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A camera pipe's device manager; closeAll closes every open camera.
 */
public final class CameraDeviceManager {
    public final ArrayList openCameras = new ArrayList();

    public void closeAll() {
        for (Object camera : openCameras) {
            ((CameraHandle) camera).close();
        }
        openCameras.clear();
    }
}
