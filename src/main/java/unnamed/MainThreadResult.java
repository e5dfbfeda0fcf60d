/*
 * Carries a call result whose answer has to be given on the main thread.
 */
package unnamed;

/**
 * Wraps a call's result so that its answer is given on the main thread (DispatchRunnable kind 20).
 */
public final class MainThreadResult {
    public final CallResult result;

    public MainThreadResult(CallResult result) {
        this.result = result;
    }
}
