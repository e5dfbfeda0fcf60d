/*
 * Lets callers register a handler that runs when the job finishes.
 */
package unnamed;

/**
 * A running coroutine job; the completion handler gets the failure, or null on success.
 */
public interface CoroutineJob {
    void onCompletion(UnaryFunction handler);
}
