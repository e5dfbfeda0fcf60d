package unnamed;

import android.os.Looper;

public final class ju1 {
    private ju1() {
    }

    /**
     * Throws unless called on the main thread.
     */
    public static void a() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }
}
