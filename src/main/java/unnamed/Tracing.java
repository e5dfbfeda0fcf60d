/*
 * Platform tracing helpers.
 */
package unnamed;

import android.os.Build;
import android.os.Trace;

public final class Tracing {
    public static boolean isEnabled() {
        // Trace.isEnabled exists from API 29, so older versions report disabled without calling
        // it.
        return Build.VERSION.SDK_INT >= 29 && Trace.isEnabled();
    }

    /** The platform takes section names of at most 127 characters. */
    public static String sectionName(String name) {
        return name.length() <= 127 ? name : name.substring(0, 127);
    }
}
