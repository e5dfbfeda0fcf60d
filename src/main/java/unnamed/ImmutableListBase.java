package unnamed;

import java.util.AbstractList;
import java.util.RandomAccess;

/** A read-only list; every mutator throws UnsupportedOperationException. */
public abstract class ImmutableListBase extends AbstractList implements ImmutableCollectionBase, RandomAccess {
}
