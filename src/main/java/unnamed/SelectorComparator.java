/*
 * Compares two FileEntry objects by their file names; both arguments must be FileEntry.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders by a key the kind selects; kind 3 orders journal entries by file name.
 */
public final class SelectorComparator implements Comparator {
    public final int kind;

    public SelectorComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        // String.compareTo is case-sensitive: "B.log" sorts before "a.log" because uppercase
        // letters come first.
        return ((FileEntry) first).file.getName().compareTo(((FileEntry) second).file.getName());
    }
}
