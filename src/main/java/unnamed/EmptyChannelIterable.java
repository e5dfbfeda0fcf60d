/*
 * A sequence that is always empty: iteration uses the shared NoElementsIterator, and take returns
 * this same singleton, so neither call allocates.
 */
package unnamed;

import java.util.Iterator;

public final class EmptyChannelIterable implements ElementSequence, TrimmableSequence {
   public static final EmptyChannelIterable INSTANCE = new EmptyChannelIterable();

   @Override
   public final Iterator iterator() {
      return NoElementsIterator.INSTANCE;
   }

   @Override
   public final ElementSequence take() {
      return INSTANCE;
   }
}
