/*
 * toList copies the collection into a new ArrayList, so later changes to either one do not show in
 * the other.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CollectionHelpers {
    private CollectionHelpers() {
    }

    /**
     * A new list of the elements, in iteration order.
     */
    public static List toList(Collection elements) {
        return new ArrayList(elements);
    }
}
