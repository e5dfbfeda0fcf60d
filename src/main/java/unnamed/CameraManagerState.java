package unnamed;

import java.util.ArrayList;

/**
 * The camera manager's state: whether it is active (f), the current camera (c), its open count
 * (e) and pending requests (d); b guards c, d and e.
 */
public final class CameraManagerState {
    public final Object b = new Object();
    public Object c;
    public final ArrayList d = new ArrayList();
    public int e;
    public boolean f = true;
}
