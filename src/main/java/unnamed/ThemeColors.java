/*
 * Resolves theme color attributes from a Context. resolveColor reads a plain color,
 * resolveColorStateList prefers a color state list resource, and getDisabledColor uses both to
 * find a disabled-looking color. Both resolvers write the attribute into the shared static
 * attrBuffer before obtaining styled attributes.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;

public abstract class ThemeColors {
    /**
     * Holds one TypedValue per thread, created on first use in getDisabledColor and reused after
     * that.
     */
    public static final ThreadLocal typedValueCache = new ThreadLocal();
    /**
     * A negated attribute matches states where enabled is absent, which are the disabled states.
     */
    public static final int[] DISABLED_STATE_SET = new int[]{-android.R.attr.state_enabled};
    public static final int[] FOCUSED_STATE_SET = new int[]{android.R.attr.state_focused};
    public static final int[] PRESSED_STATE_SET = new int[]{android.R.attr.state_pressed};
    public static final int[] CHECKED_STATE_SET = new int[]{android.R.attr.state_checked};
    public static final int[] EMPTY_STATE_SET = new int[0];
    public static final int[] attrBuffer = new int[1];

    public static int getDisabledColor(Context context, int attr) {
        TypedValue outValue;
        ColorStateList csl = resolveColorStateList(context, attr);
        if ((csl == null) || (!csl.isStateful())) {
            TypedValue cachedValue = (TypedValue)typedValueCache.get();
            if (cachedValue == null) {
                outValue = new TypedValue();
                typedValueCache.set(outValue);
            } else {
                outValue = cachedValue;
            }

            context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, outValue, true);
            float disabledAlpha = outValue.getFloat();
            int colorRaw = resolveColor(context, attr);
            // Fades the color's own alpha: alpha 255 with disabledAlpha 0.5 gives round(127.5) =
            // 128, which goes into the top byte while RGB is kept.
            int alpha = Math.round((float)Color.alpha(colorRaw) * disabledAlpha);
            // Out of range only when disabledAlpha lies outside 0..1; then failArgument is called,
            // and 0 is returned if that call returns.
            if (alpha >= 0 && alpha <= 255) {
                return colorRaw & 0xffffff | alpha << 24;
            }
            Checks.failArgument("alpha must be between 0 and 255.");
            return 0;
        } else {
            // For a stateful list, the disabled-state color is used, falling back to the list's
            // default color.
            return csl.getColorForState(DISABLED_STATE_SET, csl.getDefaultColor());
        }
    }

    public static int resolveColor(Context context, int attr) {
        int[] attrs = ThemeColors.attrBuffer;
        attrs[0] = attr;
        TypedArray typedArray = context.obtainStyledAttributes((AttributeSet) null, attrs);
        try {
            // An unset attribute yields 0, which is transparent black.
            return typedArray.getColor(0, 0);
        } finally {
            typedArray.recycle();
        }
    }

    public static ColorStateList resolveColorStateList(Context context, int attr) {
        int[] attrs = ThemeColors.attrBuffer;
        attrs[0] = attr;
        TypedArray typedArray = context.obtainStyledAttributes((AttributeSet) null, attrs);
        try {
            ColorStateList colorStateList;
            if (typedArray.hasValue(0)) {
                int resId = typedArray.getResourceId(0, 0);
                // A resource id is resolved through ColorResources first; with no id, or no list
                // from it, the TypedArray's own list is returned, which may be null.
                if (resId != 0 && (colorStateList = ColorResources.getColorStateList(context, resId)) != null) {
                    return colorStateList;
                }
            }
            return typedArray.getColorStateList(0);
        } finally {
            typedArray.recycle();
        }
    }
}
