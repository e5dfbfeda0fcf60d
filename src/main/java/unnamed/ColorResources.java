/*
 * Looks a color state list up with the context's theme applied, turning a missing resource into
 * null instead of an exception, so callers must check for null.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;

public final class ColorResources {
    /** The color state list of a resource in the context's theme, or null when there is none. */
    public static ColorStateList getColorStateList(Context context, int resId) {
        try {
            return context.getResources().getColorStateList(resId, context.getTheme());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
