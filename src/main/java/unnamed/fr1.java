package unnamed;

import android.util.Log;

/**
 * The camera library's log.
 */
public final class fr1 {
    private fr1() {
    }

    public static void b(String tag, String message) {
        Log.e(tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
