/*
 * Meant to be called after a block, with the failure the block threw or null. A null closeable is
 * skipped; a close error is added to the cause as suppressed, or rethrown as is when there is no
 * cause.
 */
package unnamed;

/** Closes a resource after a block: a close failure is added to the block's failure, if any. */
public class Closeables {
    public static void closeFinally(AutoCloseable closeable, Throwable cause) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeFailure) {
            if (cause == null) {
                // The generic cast lets a checked close exception escape unwrapped and without a
                // throws clause.
                throw Closeables.<RuntimeException>sneakyThrow(closeFailure);
            }
            cause.addSuppressed(closeFailure);
        }
    }

    private static <T extends Throwable> T sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
