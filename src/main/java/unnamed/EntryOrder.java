/*
 * Name-ordering comparator whose kind, fixed at construction, picks the cast, so elements of the
 * other type throw ClassCastException.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

/** Kind 4 orders SourceEntry by name; the other kinds order File by name. */
public final class EntryOrder implements Comparator {
    public final int kind;

    public EntryOrder(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        if (this.kind == 4) {
            // String.compareTo compares UTF-16 code units, so the order is case-sensitive.
            return ((SourceEntry) first).name.compareTo(((SourceEntry) second).name);
        }
        return ((File) first).getName().compareTo(((File) second).getName());
    }
}
