/*
 * Fragments are kept in insertion order; getActiveFragments returns a new list, so changes to it
 * do not touch the map.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/** The fragments of one fragment manager, by their ids. */
public final class FragmentStore {
    public final int kind;
    public final LinkedHashMap active = new LinkedHashMap();

    public FragmentStore(int kind) {
        this.kind = kind;
    }

    public List getActiveFragments() {
        return new ArrayList(active.values());
    }
}
