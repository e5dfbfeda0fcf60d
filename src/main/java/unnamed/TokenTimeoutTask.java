/*
 * Delayed task tied to one token on the controller's main handler. The kind chooses between
 * failing a start that stalled and finishing execution, and cancel takes the task back off that
 * handler.
 */
package unnamed;

/**
 * Kind 0 fails a start whose service has not come up (the phase is still STARTING); kind 1
 * finishes a cancelled transfer. Both act only while the token is current.
 */
public final class TokenTimeoutTask implements Runnable, CancellableTask {
    public final TransferExecutionController controller;
    public final String token;
    public final int kind;

    public TokenTimeoutTask(TransferExecutionController controller, String token, int kind) {
        this.controller = controller;
        this.token = token;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 0 reads the phase when it runs, so a start that has moved past STARTING by then is
        // left alone; every other kind finishes unconditionally here.
        if (kind != 0) {
            controller.finishExecution(token);
        } else if (controller.state.value == ExecutionPhase.STARTING) {
            controller.onStartFailed(token);
        }
    }

    @Override
    public void cancel(Throwable cause) {
        // The cause is ignored and only this runnable is unposted; if it has already run, nothing
        // changes.
        controller.mainHandler.removeCallbacks(this);
    }
}
