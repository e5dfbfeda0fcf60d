package unnamed;

import android.os.Looper;

/**
 * A value observed on the main thread: observers are kept in b, each with its wrapper.
 */
public final class LiveData {
    public final SafeIterableMap b = new SafeIterableMap();

    public static void a(String method) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot invoke " + method + " on a background thread");
        }
    }

    public void i(LiveDataObserver observer) {
        a("removeObserver");
        ObserverWrapper removed = (ObserverWrapper) b.remove(observer);
        if (removed != null) {
            removed.a(false);
        }
    }
}
