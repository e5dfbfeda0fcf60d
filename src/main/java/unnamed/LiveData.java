/*
 * Holds the observers of a value that is used on the main thread; removeObserver checks the
 * thread, takes out the observer's wrapper and marks it inactive.
 */
package unnamed;

import android.os.Looper;

/**
 * A value observed on the main thread: observers are kept in order, each with its wrapper.
 */
public final class LiveData {
    public final SafeIterableMap observers = new SafeIterableMap();

    /**
     * Throws when the calling thread's looper is not the main looper, which includes a thread that
     * has no looper at all.
     */
    public static void assertMainThread(String method) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot invoke " + method + " on a background thread");
        }
    }

    public void removeObserver(LiveDataObserver observer) {
        assertMainThread("removeObserver");
        // The map hands back the wrapper stored for this observer, or null when the observer was
        // never added, and then nothing more happens.
        ObserverWrapper removed = (ObserverWrapper) observers.remove(observer);
        if (removed != null) {
            removed.activeStateChanged(false);
        }
    }
}
