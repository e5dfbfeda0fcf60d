package unnamed;

import java.util.HashMap;

/**
 * A repository of entries keyed by ld, guarded by the lock T.
 */
public final class ae {
    public final Object T = new Object();
    public final HashMap Z = new HashMap();
}
