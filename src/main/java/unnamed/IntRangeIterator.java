/*
 * Walks ints from start to end inclusive by step, returning each as a boxed value; remove is
 * unsupported.
 */
package unnamed;

import java.util.Iterator;

public final class IntRangeIterator implements Iterator, ReadOnlyMarker {
   public boolean hasMore;
   public final int step;
   public final int end;
   public int current;

   public IntRangeIterator(int start, int end, int step) {
      this.step = step;
      this.end = end;
      boolean notEmpty;
      // A positive step needs start <= end and any other step needs start >= end; an empty range
      // parks current at end with hasMore false.
      if (step > 0) {
         if (start <= end) {
            notEmpty = true;
         } else {
            notEmpty = false;
         }
      } else if (start >= end) {
         notEmpty = true;
      } else {
         notEmpty = false;
      }

      this.hasMore = notEmpty;
      if (!notEmpty) {
         start = end;
      }

      this.current = start;
   }

   @Override
   public final boolean hasNext() {
      return this.hasMore;
   }

   @Override
   public final void remove() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   @Override
   public final Object next() {
      int value = this.current;
      // Reaching end yields it once and clears hasMore, and a further call throws. current must
      // land exactly on end: 0 to 4 by step 2 gives 0, 2, 4.
      if (value == this.end) {
         if (this.hasMore) {
            this.hasMore = false;
         } else {
            Errors.throwNoSuchElement();
            return null;
         }
      } else {
         this.current = this.step + value;
      }

      return value;
   }
}
