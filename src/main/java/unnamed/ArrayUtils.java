/*
 * Small helpers that turn arrays into a string, an ordered set or a list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class ArrayUtils {
    /** The transformed bytes one after another, without separator. */
    public static String joinToString(byte[] bytes, UnaryFunction transform) {
        StringBuilder builder = new StringBuilder();
        for (byte value : bytes) {
            // The transform must return a CharSequence, or the cast throws ClassCastException.
            builder.append((CharSequence) transform.invoke(Byte.valueOf(value)));
        }
        return builder.toString();
    }

    /** The elements in order, each once. */
    public static Set toSet(Object[] elements) {
        // The LinkedHashSet keeps first-seen order and drops later duplicates, so [b, a, b] gives
        // [b, a].
        return new LinkedHashSet(Arrays.asList(elements));
    }

    public static List toList(Object[] elements) {
        // The elements are copied into an ArrayList, so the result can grow, unlike the fixed-size
        // Arrays.asList view.
        return new ArrayList(Arrays.asList(elements));
    }
}
