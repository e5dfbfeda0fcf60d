/*
 * Yields the text ranges between successive pattern matches, as a split does, and computes each
 * one lazily: hasNext and next call computeNext only while nextState is -1, and next resets it so
 * every range is handed out once.
 */
package unnamed;

import java.util.Iterator;

public final class RegexMatchIterator implements Iterator, ReadOnlyMarker {

    public final RegexMatcher input;
    /**
     * Where the next pattern search begins; -1 once the final range has been produced.
     */
    public int nextSearchIndex;
    // -1: not computed yet, 0: exhausted, 1: nextItem is ready
    public int nextState;
    public IntRange nextItem;
    public int matchStart;

    public RegexMatchIterator(RegexMatcher matcher) {
        this.input = matcher;
        this.nextState = -1;
        this.matchStart = MathUtils.clamp(0, 0, ((CharSequence) matcher.text).length());
        this.nextSearchIndex = this.matchStart;
    }

    @Override
    public final boolean hasNext() {
        if (this.nextState == -1) {
            computeNext();
        }
        return this.nextState == 1;
    }

    @Override
    public final Object next() {
        if (this.nextState == -1) {
            computeNext();
        }
        if (this.nextState != 0) {
            IntRange range = this.nextItem;
            this.nextItem = null;
            this.nextState = -1;
            return range;
        }
        Failures.noSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public final void computeNext() {
        if (this.nextSearchIndex < 0) {
            this.nextState = 0;
            this.nextItem = null;
        } else {
            if (this.nextSearchIndex > ((CharSequence) this.input.text).length()) {
                // Past the end: the rest of the input is the last range
                this.nextItem = new IntRange(this.matchStart, ((CharSequence) this.input.text).length() - 1, 1);
                this.nextSearchIndex = -1;
            } else {
                // The pattern is called with the text and the search start and gives back the
                // match index and length as a pair, or null when no match remains.
                KeyValuePair match = (KeyValuePair) ((BinaryFunction) this.input.pattern).apply((CharSequence) this.input.text, this.nextSearchIndex);
                if (match == null) {
                    // No further match, so the text from matchStart to the end is the final range;
                    // for empty text this is 0..-1, an empty range.
                    this.nextItem = new IntRange(this.matchStart, ((CharSequence) this.input.text).length() - 1, 1);
                    this.nextSearchIndex = -1;
                } else {
                    int matchIndex = ((Number) match.first).intValue();
                    int matchLength = ((Number) match.second).intValue();
                    // Range from the current start up to (excluding) the match
                    if (matchIndex <= Integer.MIN_VALUE) {
                        // Keeps matchIndex - 1 from wrapping around to Integer.MAX_VALUE.
                        this.nextItem = IntRange.EMPTY;
                    } else {
                        this.nextItem = new IntRange(this.matchStart, matchIndex - 1, 1);
                    }
                    // Example: in "a,b" a comma match at 1 with length 1 gives range 0..0, and
                    // then matchStart and the search both move to 2; the next search finds
                    // nothing, giving 2..2.
                    this.matchStart = matchIndex + matchLength;
                    int i = this.matchStart;
                    // Step past an empty match so the search advances
                    this.nextSearchIndex = i + ((matchLength == 0) ? 1 : 0);
                }
            }
            // Every branch that reaches here has set nextItem.
            this.nextState = 1;
        }
    }
}
