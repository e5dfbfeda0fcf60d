/*
 * Keeps entries in a doubly linked list with head, tail and a count, which remove keeps in step.
 */
package unnamed;

/**
 * A linked map kept in insertion order: first entry start, last entry end, and its size.
 */
public final class SafeIterableMap {
    public SafeIterableMapEntry start;
    public SafeIterableMapEntry end;
    public int size;

    public SafeIterableMapEntry get(Object key) {
        // A linear scan from start, so lookups cost time in proportion to size.
        for (SafeIterableMapEntry entry = start; entry != null; entry = entry.next) {
            if (entry.key.equals(key)) {
                return entry;
            }
        }
        return null;
    }

    public Object remove(Object key) {
        SafeIterableMapEntry entry = get(key);
        if (entry == null) {
            // A missing key and a stored null value both return null.
            return null;
        }
        size--;
        // Example: with A, B, C, removing B links A to C; removing A makes B the new start.
        if (entry.previous != null) {
            entry.previous.next = entry.next;
        } else {
            start = entry.next;
        }
        if (entry.next != null) {
            entry.next.previous = entry.previous;
        } else {
            end = entry.previous;
        }
        // The removed entry's links are cleared so it no longer points into the list.
        entry.next = null;
        entry.previous = null;
        return entry.value;
    }
}
