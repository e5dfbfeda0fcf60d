/*
 * Plain state with no methods; the LinkedHashMap keeps insertion order, so iterating cameras
 * visits them in the order they were added.
 */
package unnamed;

import java.util.HashSet;
import java.util.LinkedHashMap;

/**
 * The cameras in use by id. On shutdown they move to releasingCameras until each is released;
 * deinitFuture completes through deinitCompleter once none is left. The lock guards all fields.
 */
public final class CameraRegistry {
    public final Object lock = new Object();
    public final LinkedHashMap cameras = new LinkedHashMap();
    public final HashSet releasingCameras = new HashSet();
    public PendingFuture deinitFuture;
    public FutureCompleter deinitCompleter;
}
