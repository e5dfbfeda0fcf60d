/*
 * Describes an int progression by first, last and step; each iterator call makes a fresh
 * IntRangeIterator, so iterations don't share state.
 */
package unnamed;

import java.util.Iterator;

/** The ints from first to last inclusive, step apart. */
public final class IntRange implements Iterable {
    /**
     * first 1 lies above last 0, so no int is in it.
     */
    public static final IntRange EMPTY = new IntRange(1, 0, 1);
    public final int first;
    public final int last;
    public final int step;

    public IntRange(int first, int last, int step) {
        this.first = first;
        this.last = last;
        this.step = step;
    }

    @Override
    public Iterator iterator() {
        return new IntRangeIterator(first, last, step);
    }
}
