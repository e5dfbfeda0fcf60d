/*
 * Runnable that clears a scan controller's timeout flag when it runs.
 */
package unnamed;

/**
 * Kind 16 ends a scanner's timeout window, so the next frame is analysed.
 */
public final class DeferredRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * target must be a ScanController whatever the kind, or the cast throws ClassCastException.
     */
    @Override
    public void run() {
        ((ScanController) target).timeoutActive = false;
    }
}
