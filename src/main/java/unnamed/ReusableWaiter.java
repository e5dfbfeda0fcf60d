/*
 * Holds a volatile handle to the parent job that detachChild disposes.
 */
package unnamed;

public class ReusableWaiter {
    public volatile CancelHandle parentHandle;

    /** Drops the link to the parent job, so the parent no longer waits for this waiter. */
    public final void detachChild() {
        // Reads the volatile field once, so the null check and dispose act on the same handle.
        CancelHandle handle = parentHandle;
        if (handle != null) {
            handle.dispose();
            parentHandle = null;
        }
    }
}
