/*
 * Static wrappers over Android's Log that write error and debug lines under whatever tag the
 * caller passes.
 */
package unnamed;

import android.util.Log;

/**
 * The camera library's log.
 */
public final class CameraLogger {
    private CameraLogger() {
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
