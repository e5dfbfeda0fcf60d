/*
 * Work that can be cancelled, with a Throwable given as the cause.
 */
package unnamed;

public interface CancellableTask {
    void cancel(Throwable cause);
}
