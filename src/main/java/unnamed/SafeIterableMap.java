package unnamed;

/**
 * A linked map kept in insertion order: first entry S, last entry T, size V.
 */
public final class SafeIterableMap {
    public SafeIterableMapEntry S;
    public SafeIterableMapEntry T;
    public int V;

    public SafeIterableMapEntry b(Object key) {
        for (SafeIterableMapEntry entry = S; entry != null; entry = entry.U) {
            if (entry.S.equals(key)) {
                return entry;
            }
        }
        return null;
    }

    public Object remove(Object key) {
        SafeIterableMapEntry entry = b(key);
        if (entry == null) {
            return null;
        }
        V--;
        if (entry.V != null) {
            entry.V.U = entry.U;
        } else {
            S = entry.U;
        }
        if (entry.U != null) {
            entry.U.V = entry.V;
        } else {
            T = entry.V;
        }
        entry.U = null;
        entry.V = null;
        return entry.T;
    }
}
