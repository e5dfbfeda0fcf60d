/*
 * Read-only collection contract whose defaults suit elements not held in an array: no backing
 * array, range accessors that throw, and a copy by iteration.
 */
package unnamed;

import java.util.Collection;

/** A read-only collection, possibly a view over a range of a backing array. */
public interface ImmutableCollectionBase extends Collection {
    /** The backing array, or null when the elements are not kept in one. */
    default Object[] backingArray() {
        return null;
    }

    default int arrayStart() {
        throw new UnsupportedOperationException();
    }

    default int arrayEnd() {
        throw new UnsupportedOperationException();
    }

    /** Copies the elements to the start of target and returns how many were copied. */
    default int copyInto(Object[] target) {
        // target must have room for every element, or the copy stops with
        // ArrayIndexOutOfBoundsException.
        int count = 0;
        for (Object element : this) {
            target[count++] = element;
        }
        return count;
    }
}
