/*
 * Map of entries plus a lock object that callers synchronize on.
 */
package unnamed;

import java.util.HashMap;

/**
 * A repository of entries keyed by RepositoryKey, guarded by the lock.
 */
public final class KeyedRepository {
    public final Object lock = new Object();
    public final HashMap entries = new HashMap();
}
