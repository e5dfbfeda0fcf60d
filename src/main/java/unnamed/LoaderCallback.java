/*
 * Wraps a load callback so that the executor that loaded the font is shut down after either answer
 * has been passed on.
 */
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

/** Passes the loader's answer on, then shuts down the executor the font was loaded on. */
public final class LoaderCallback implements LoadCallback {
    public final LoadCallback callback;
    public final ThreadPoolExecutor executor;

    public LoaderCallback(LoadCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onLoaded(Object font) {
        // The finally block shuts the executor down even when the wrapped callback throws, and
        // that exception still reaches the caller.
        try {
            callback.onLoaded(font);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public void onFailed(Throwable error) {
        try {
            callback.onFailed(error);
        } finally {
            executor.shutdown();
        }
    }
}
