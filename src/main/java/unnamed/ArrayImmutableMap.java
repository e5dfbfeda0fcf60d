/*
 * Looks up keys by a linear scan over an interleaved key/value array, so the cost of a lookup
 * grows with the map's size.
 */
package unnamed;

/** A read-only map over keys and values stored alternately in one array. */
public final class ArrayImmutableMap extends ImmutableMap {
    public final transient Object[] keysAndValues;
    public final transient int entryCount;

    public ArrayImmutableMap(Object[] keysAndValues, int entryCount) {
        this.keysAndValues = keysAndValues;
        this.entryCount = entryCount;
    }

    @Override
    public Object get(Object key) {
        // A null key never matches, so null is returned without scanning.
        if (key == null) {
            return null;
        }
        for (int i = 0; i < entryCount; i++) {
            // Key i sits at 2i and its value at 2i+1; only the first entryCount pairs are
            // searched, and the first equal key wins.
            if (key.equals(keysAndValues[2 * i])) {
                return keysAndValues[2 * i + 1];
            }
        }
        return null;
    }

    @Override
    public int size() {
        return entryCount;
    }
}
