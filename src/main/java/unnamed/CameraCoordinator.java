/*
 * Keeps a raw list of camera ids; shutdown empties it while holding the list's own monitor, so any
 * other code reading or changing the list should lock that same object.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Tracks the cameras opened together; shutdown forgets them.
 */
public final class CameraCoordinator {
    public final ArrayList activeCameraIds = new ArrayList();

    public void shutdown() {
        synchronized (activeCameraIds) {
            activeCameraIds.clear();
        }
    }
}
