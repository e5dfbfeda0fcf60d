package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

/** Loads the app's drawables; e holds the ids the app tints. */
public final class yk0 {
    public static final PorterDuff.Mode f = PorterDuff.Mode.SRC_IN;
    public static yk0 instance;
    public m3 e;

    public static synchronized yk0 c() {
        if (instance == null) {
            instance = new yk0();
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
