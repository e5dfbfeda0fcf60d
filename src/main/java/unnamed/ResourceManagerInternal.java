/*
 * Provides a lazily created shared instance that loads drawables and builds color filters. The
 * hooks field is not consulted by these methods.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

/** Loads the app's drawables; hooks holds the ids the app tints. */
public final class ResourceManagerInternal {
    public static final PorterDuff.Mode DEFAULT_MODE = PorterDuff.Mode.SRC_IN;
    public static ResourceManagerInternal instance;
    public TintRules hooks;

    /**
     * Synchronized on the class, so concurrent first calls still create only one instance.
     */
    public static synchronized ResourceManagerInternal get() {
        if (instance == null) {
            instance = new ResourceManagerInternal();
        }
        return instance;
    }

    /** A filter that draws in the given color with the given blend mode. */
    public static PorterDuffColorFilter getPorterDuffColorFilter(int color, PorterDuff.Mode mode) {
        // Builds a new filter on every call; nothing is cached.
        return new PorterDuffColorFilter(color, mode);
    }

    public synchronized Drawable getDrawable(Context context, int resId) {
        // Delegates to Context.getDrawable while holding this instance's lock.
        return context.getDrawable(resId);
    }
}
