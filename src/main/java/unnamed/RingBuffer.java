/*
 * Shared flow of counts whose incrementAt emits a new count, built from the newest buffered value,
 * while it holds the flow's lock.
 */
package unnamed;

public final class RingBuffer extends BufferedSharedFlow implements CountFlow {
   // emits the most recently replayed value increased by delta
   public final void incrementAt(int delta) {
      synchronized(this) {
         Object[] buffer = this.buffer;
         buffer.getClass();
         // The index reduces to head + bufferSize - 1, masked by length - 1 so that it wraps; for
         // example head 6, bufferSize 3 and length 8 give 8 & 7 = 0.
         this.tryEmit(((Number)buffer[(int)(this.replayIndex + (int)(this.head() + this.bufferSize - this.replayIndex) - 1L) & buffer.length - 1]).intValue() + delta);
      }
   }

   public RingBuffer(int replay, int capacity, OverflowStrategy overflow) {
      super(replay, capacity, overflow);
   }
}
