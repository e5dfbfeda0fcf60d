package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

/** Loads the app's drawables; e holds the ids the app tints. */
public final class ResourceManagerInternal {
    public static final PorterDuff.Mode f = PorterDuff.Mode.SRC_IN;
    public static ResourceManagerInternal instance;
    public TintRules e;

    public static synchronized ResourceManagerInternal c() {
        if (instance == null) {
            instance = new ResourceManagerInternal();
        }
        return instance;
    }

    /** A filter that draws in the given color with the given blend mode. */
    public static PorterDuffColorFilter f(int color, PorterDuff.Mode mode) {
        return new PorterDuffColorFilter(color, mode);
    }

    public synchronized Drawable d(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
