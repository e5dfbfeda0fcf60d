/*
 * Answers whether warnings under the CXCP tag pass the platform's loggable level check.
 */
package unnamed;

import android.util.Log;

public final class CameraLog {
    private CameraLog() {
    }

    public static boolean isWarnEnabled() {
        return Log.isLoggable("CXCP", Log.WARN);
    }
}
