/*
 * Builds a set that keeps first-seen order and drops later duplicates: [b, a, b] gives [b, a].
 */
package unnamed;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public final class Sets {
    /** The distinct elements in their order. */
    public static Set setOf(Object[] elements) {
        return new LinkedHashSet(Arrays.asList(elements));
    }
}
