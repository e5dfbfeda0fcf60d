/*
 * Shows the entries of an immutable map whose keys and values sit in alternating slots of one
 * array. The iterator builds each entry from a pair of slots, while contains asks the map itself.
 * The view is read-only: the iterator keeps Iterator's default remove, which throws
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

/** The entries of a map whose keys and values alternate in one array. */
public final class MapEntrySet extends AbstractSet {
    public final transient ImmutableMap map;
    public final transient Object[] keysAndValues;
    public final transient int count;

    public MapEntrySet(ImmutableMap map, Object[] keysAndValues, int count) {
        this.map = map;
        this.keysAndValues = keysAndValues;
        this.count = count;
    }

    @Override
    public Iterator iterator() {
        return new Iterator() {
            int index;

            @Override
            public boolean hasNext() {
                return index < count;
            }

            @Override
            public Object next() {
                if (index >= count) {
                    Failures.noSuchElement();
                }
                // Entry i sits at slots 2i and 2i+1, so with count 2 and the array [k0, v0, k1,
                // v1] the second call reads slots 2 and 3.
                int at = 2 * index++;
                return new AbstractMap.SimpleImmutableEntry(keysAndValues[at], keysAndValues[at + 1]);
            }
        };
    }

    @Override
    public boolean contains(Object object) {
        if (!(object instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) object;
        Object value = entry.getValue();
        // The value is compared with the map's lookup of the key, not with the array, so an entry
        // whose value is null is never contained.
        return value != null && value.equals(map.get(entry.getKey()));
    }

    @Override
    public int size() {
        // count counts pairs, so 2 * count array slots are in use.
        return count;
    }
}
