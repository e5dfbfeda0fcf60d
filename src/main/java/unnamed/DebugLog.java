/*
 * Reports whether debug-level logging is enabled for the CXCP tag.
 */
package unnamed;

import android.util.Log;

public final class DebugLog {
    private DebugLog() {
    }

    public static boolean isEnabled() {
        return Log.isLoggable("CXCP", Log.DEBUG);
    }
}
