/*
 * Turns text into the sequence of ranges left between pattern matches. The pattern is a
 * BinaryFunction that the iterator calls repeatedly.
 */
package unnamed;

import java.util.Iterator;

/**
 * The ranges of text between the matches that pattern finds. pattern takes the text and a start
 * index and gives the next match as (index, length), or null when there is none.
 */
public final class RegexMatcher implements ElementSequence {
    public final Object text;
    public final Object pattern;

    public RegexMatcher(CharSequence text, BinaryFunction pattern) {
        this.text = text;
        this.pattern = pattern;
    }

    @Override
    public Iterator iterator() {
        // Each call returns a fresh iterator, so the sequence can be walked more than once.
        return new RegexMatchIterator(this);
    }
}
