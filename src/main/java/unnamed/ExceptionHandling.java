/*
 * Passes an error that no caller can receive to the current thread's uncaught-exception handler,
 * skipping it when that getter returns null; context is not read.
 */
package unnamed;

public final class ExceptionHandling {
    /** An error no caller can take is passed to the current thread's uncaught-exception handler. */
    public static void handle(ExecutionContext context, Throwable error) {
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
        if (handler != null) {
            handler.uncaughtException(thread, error);
        }
    }
}
