/*
 * Holds a job's thread so stop can interrupt it; the work ends only if it checks the flag or
 * blocks interruptibly.
 */
package unnamed;

/**
 * The thread a job runs on; stopping interrupts it.
 */
public final class JobRunner {
    public final Thread thread;

    public JobRunner(Thread thread) {
        this.thread = thread;
    }

    public void stop() {
        this.thread.interrupt();
    }
}
