/*
 * Static helpers that copy iterables into lists and sets, sort, drop or pick ends, wrap single
 * values and join elements into text. Results are new mutable collections the caller owns, except
 * singleton, ofNullable and fromArray, which return fixed-size lists.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.function.Function;

public class CollectionUtils {
    /** The collection's size, or 10 when the iterable does not know its size. */
    public static int sizeOrDefault(Iterable iterable) {
        // A list of 3 gives 3; any iterable that is not a Collection gives 10, whatever its real
        // length.
        return iterable instanceof Collection ? ((Collection) iterable).size() : 10;
    }

    public static List toList(Iterable iterable) {
        ArrayList list = new ArrayList();
        for (Object element : iterable) {
            list.add(element);
        }
        return list;
    }

    /** Keeps the first occurrence of each element, in iteration order. */
    public static Set toSet(Iterable iterable) {
        LinkedHashSet set = new LinkedHashSet();
        for (Object element : iterable) {
            set.add(element);
        }
        return set;
    }

    public static List sortedWith(Iterable iterable, Comparator comparator) {
        List list = toList(iterable);
        // Sorting a fresh copy leaves the source untouched; List.sort is stable, so elements that
        // compare equal keep their order.
        list.sort(comparator);
        return list;
    }

    public static List dropFirst(List list) {
        // An empty list gives a new empty list instead of throwing; [a, b, c] gives a new list [b,
        // c] copied out of the view.
        return list.isEmpty() ? new ArrayList() : new ArrayList(list.subList(1, list.size()));
    }

    public static Object first(List list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(0);
    }

    public static Object last(List list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(list.size() - 1);
    }

    public static List singleton(Object element) {
        // singletonList is immutable: add or set on it throws UnsupportedOperationException.
        return Collections.singletonList(element);
    }

    /** A list of the one element, null included. */
    public static List ofNullable(Object element) {
        return Collections.singletonList(element);
    }

    public static List fromArray(Object[] elements) {
        // asList returns a fixed-size view backed by the array: set writes through to the array,
        // and add or remove throws.
        return Arrays.asList(elements);
    }

    public static String joinToString(Iterable iterable, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Function transform, int defaults) {
        StringBuilder builder = new StringBuilder(prefix);
        int count = 0;
        for (Object element : iterable) {
            // count++ > 0 is false only for the first element, so separators go only between
            // elements: a, b, c joined with ", " inside [ and ] gives [a, b, c].
            if (count++ > 0) {
                builder.append(separator);
            }
            // A transform must return a CharSequence or the cast throws; without one, null
            // elements become the text null.
            builder.append(transform != null ? (CharSequence) transform.apply(element) : String.valueOf(element));
        }
        return builder.append(postfix).toString();
    }
}
