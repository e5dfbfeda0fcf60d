package unnamed;

/** A task posted to a handler that may be taken back before it runs. */
public interface PendingTask extends Runnable {
}
