/*
 * Plain shared state with no methods of its own: every caller takes lock itself, and the active
 * flag, which starts true, is read and written without it.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The camera manager's state: whether it is active, the current camera, its open count and pending
 * requests; the lock guards all but the active flag.
 */
public final class CameraManagerState {
    public final Object lock = new Object();
    public Object currentCamera;
    public final ArrayList pendingRequests = new ArrayList();
    public int openCount;
    public boolean active = true;
}
