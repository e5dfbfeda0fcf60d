/*
 * Base for runnables due at an absolute time in nanoseconds. nanoTime is a public mutable field,
 * so the due time can change after construction.
 */
package unnamed;

/** A task due at a time given in nanoseconds. */
public abstract class DelayedTask implements Runnable {
    public long nanoTime;

    public DelayedTask(long nanoTime) {
        this.nanoTime = nanoTime;
    }

    @Override
    public String toString() {
        return "Delayed[nanos=" + nanoTime + ']';
    }
}
