/*
 * Writes result events to the log only when the verbose level is loggable for the CXCP tag.
 */
package unnamed;

import android.util.Log;

public final class Diagnostics {
    private Diagnostics() {
    }

    /**
     * Logs the event when verbose camera logging is on.
     */
    public static void record(ResultEvent event) {
        // Checking the level first avoids building the event's string when verbose logging is off.
        if (Log.isLoggable("CXCP", Log.VERBOSE)) {
            Log.v("CXCP", event.toString());
        }
    }
}
