/*
 * Lets callers such as CameraRequest cancel work, optionally with a cause, without knowing its
 * type.
 */
package unnamed;

/**
 * Work that can be cancelled, with an optional cause.
 */
public interface CancellableJob {
    void cancel(Object cause);
}
