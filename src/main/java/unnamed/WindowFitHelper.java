/*
 * Passes the flag to Window.setDecorFitsSystemWindows, which needs API level 30.
 */
package unnamed;

import android.view.Window;

public abstract class WindowFitHelper {
    public static void setDecorFits(Window window, boolean fits) {
        window.setDecorFitsSystemWindows(fits);
    }
}
