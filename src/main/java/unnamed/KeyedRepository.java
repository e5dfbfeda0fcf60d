package unnamed;

import java.util.HashMap;

/**
 * A repository of entries keyed by RepositoryKey, guarded by the lock T.
 */
public final class KeyedRepository {
    public final Object T = new Object();
    public final HashMap Z = new HashMap();
}
