package unnamed;

import android.os.Looper;

/**
 * A value observed on the main thread: observers are kept in b, each with its wrapper.
 */
public final class nd0 {
    public final fm0 b = new fm0();

    public static void a(String method) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot invoke " + method + " on a background thread");
        }
    }

    public void i(xe0 observer) {
        a("removeObserver");
        da0 removed = (da0) b.remove(observer);
        if (removed != null) {
            removed.a(false);
        }
    }
}
