/*
 * Keeps the last replay emitted values in a power-of-two ring, indexed by an ever-growing position
 * whose low bits choose the slot.
 */
package unnamed;

/**
 * A shared flow's ring buffer of emitted values. Without collectors the buffer keeps only the last
 * replay values.
 */
public class BufferedSharedFlow {
    public final int replay;
    public final int bufferCapacity;
    public final OverflowStrategy overflow;
    public Object[] buffer;
    /**
     * Holds the absolute index of the oldest kept value; it only increases.
     */
    public long replayIndex;
    public int bufferSize;

    public BufferedSharedFlow(int replay, int bufferCapacity, OverflowStrategy overflow) {
        this.replay = replay;
        this.bufferCapacity = bufferCapacity;
        this.overflow = overflow;
    }

    /** Index of the oldest buffered value. */
    public final long head() {
        return replayIndex;
    }

    public final synchronized boolean tryEmit(Object value) {
        if (replay == 0) {
            // With a replay of zero nothing is stored, and the emit still reports success.
            return true;
        }
        Object[] slots = buffer;
        if (slots == null) {
            // Capacity starts at 2 and doubles, so it stays a power of two and index & (length-1)
            // equals index mod length.
            slots = buffer = new Object[2];
        } else if (bufferSize >= slots.length) {
            Object[] grown = new Object[slots.length * 2];
            for (int i = 0; i < bufferSize; i++) {
                long index = head() + i;
                // Each value moves to its slot in the larger ring by the same absolute index, so
                // index 5 goes from slot 1 of 4 to slot 5 of 8.
                grown[(int) index & grown.length - 1] = slots[(int) index & slots.length - 1];
            }
            slots = buffer = grown;
        }
        slots[(int) (head() + bufferSize) & slots.length - 1] = value;
        bufferSize++;
        // Past replay, the oldest slot is cleared and the head advances, so with replay 2,
        // emitting a, b, then c leaves b and c.
        if (bufferSize > replay) {
            slots[(int) head() & slots.length - 1] = null;
            bufferSize--;
            replayIndex++;
        }
        return true;
    }
}
