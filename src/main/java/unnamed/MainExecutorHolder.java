/*
 * Creates the main-thread executor on first use and shares that one instance with every caller.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/** The executor of the main thread, made on first use. */
public final class MainExecutorHolder {
    /**
     * Volatile, so a thread that sees a non-null value also sees a fully built executor.
     */
    public static volatile HandlerExecutor main;

    public static HandlerExecutor mainThreadExecutor() {
        if (main == null) {
            // The second check under the lock stops two racing threads from each creating an
            // executor.
            synchronized (MainExecutorHolder.class) {
                if (main == null) {
                    main = new HandlerExecutor(new Handler(Looper.getMainLooper()));
                }
            }
        }
        return main;
    }
}
