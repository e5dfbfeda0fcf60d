/*
 * Shows a map's keys in the order of a separate key list: iteration and size come from the list,
 * and membership comes from a lookup in the map.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.List;

/** The keys of a map, in the order of the given key list. */
public final class MapKeySet extends AbstractSet {
    public final transient ImmutableMap map;
    public final transient List keys;

    public MapKeySet(ImmutableMap map, List keys) {
        this.map = map;
        this.keys = keys;
    }

    @Override
    public Iterator iterator() {
        return keys.iterator();
    }

    @Override
    public boolean contains(Object object) {
        // A key is present when the map gives a non-null value for it.
        return map.get(object) != null;
    }

    @Override
    public int size() {
        return keys.size();
    }
}
