/*
 * An iterator over nothing, shared as one instance.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class NoElementsIterator implements Iterator, ReadOnlyMarker {
    public static final NoElementsIterator INSTANCE = new NoElementsIterator();

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public Object next() {
        // next always throws, because hasNext is always false.
        throw new NoSuchElementException();
    }
}
