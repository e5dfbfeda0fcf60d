/*
 * Counts down responder answers for one key event and falls back to the keyboard manager when none
 * handled it. Example: two responders both answer false; unanswered goes 2 to 1 to 0, handled
 * stays false, and the manager handles the event.
 */
package unnamed;

/**
 * One responder's answer to a pending key event. handled is set once the responder has answered;
 * when the last answer comes and no responder handled the event, the keyboard manager handles it.
 */
public final class ResponseCallback implements KeyEventResponse {
    public PendingKeyEvent tracker;
    public boolean handled;

    @Override
    public void respond(boolean handled) {
        // This field marks that an answer was given; it does not record the answer itself.
        if (this.handled) {
            throw new IllegalStateException("A key event responder must answer exactly once");
        }
        this.handled = true;
        PendingKeyEvent pending = this.tracker;
        pending.unanswered--;
        pending.handled |= handled;
        // The fallback runs only on the final answer, and only if no responder returned true.
        if (pending.unanswered == 0 && !pending.handled) {
            pending.manager.handleKeyEvent(pending.event);
        }
    }
}
