package unnamed;

/**
 * A linked map kept in insertion order: first entry S, last entry T, size V.
 */
public final class fm0 {
    public cm0 S;
    public cm0 T;
    public int V;

    public cm0 b(Object key) {
        for (cm0 entry = S; entry != null; entry = entry.U) {
            if (entry.S.equals(key)) {
                return entry;
            }
        }
        return null;
    }

    public Object remove(Object key) {
        cm0 entry = b(key);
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
