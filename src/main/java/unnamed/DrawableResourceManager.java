/*
 * Keeps one process-wide manager that installs tint rules into the shared resource manager and
 * tints drawables. getDrawable relies on resourceManager, which only initialize sets, and repeated
 * calls to initialize do nothing.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;

public final class DrawableResourceManager {
   public static DrawableResourceManager instance;
   public static final PorterDuff.Mode TINT_MODE = PorterDuff.Mode.SRC_IN;
   public ResourceManagerInternal resourceManager;

   public DrawableResourceManager() {
   }

   /**
    * Synchronized on the class, so concurrent first calls still create only one instance.
    */
   public static synchronized void initialize() {
      if (instance == null) {
         (instance = new DrawableResourceManager()).resourceManager = ResourceManagerInternal.get();
         ResourceManagerInternal manager = instance.resourceManager;
         TintRules hooks = new TintRules();
         hooks.colorFilterTintColorControlNormal = new int[]{2131165260, 2131165258, 2131165184};
         hooks.tintColorControlNormal = new int[]{};
         hooks.colorFilterColorControlActivated = new int[]{};
         hooks.colorFilterColorBackgroundMultiply = new int[]{2131165233, 2131165199, 2131165232};
         hooks.tintColorControlStateList = new int[]{2131165251, 2131165261};
         hooks.tintCheckableButtonList = new int[]{};
         // The hooks are assigned under the manager's own lock, so its other code synchronized on
         // that lock sees them complete.
         synchronized (manager) {
            manager.hooks = hooks;
         }
      }
   }

   public static void tintDrawable(Drawable drawable, TintInfo tint, int[] states) {
      PorterDuff.Mode defaultMode = ResourceManagerInternal.DEFAULT_MODE;
      int[] state = drawable.getState();
      int[] emptyState = ThemeColors.EMPTY_STATE_SET;
      // Tinting goes ahead only when mutate returns the same object; otherwise the drawable is
      // only logged about.
      if (drawable.mutate() == drawable) {
         // Layer drawables need a state reset so their children pick up the state again.
         if (drawable instanceof LayerDrawable && drawable.isStateful()) {
            drawable.setState(new int[0]);
            drawable.setState(state);
         }
         boolean hasTintList = tint.hasTintList;
         // With neither a tint list nor a tint mode, any earlier color filter is removed.
         if (!hasTintList && !tint.hasTintMode) {
            drawable.clearColorFilter();
            return;
         }
         PorterDuffColorFilter filter = null;
         ColorStateList tintList;
         if (hasTintList) {
            tintList = (ColorStateList) tint.tintList;
         } else {
            tintList = null;
         }
         PorterDuff.Mode tintMode;
         if (tint.hasTintMode) {
            tintMode = (PorterDuff.Mode) tint.tintMode;
         } else {
            tintMode = ResourceManagerInternal.DEFAULT_MODE;
         }
         // A filter needs a tint list. Its color is picked for the given states, with 0 as the
         // fallback, and a missing mode falls back to DEFAULT_MODE.
         drawable.setColorFilter(tintList != null && tintMode != null ? ResourceManagerInternal.getPorterDuffColorFilter(tintList.getColorForState(states, 0), tintMode) : filter);
         return;
      }
      Log.d("ResourceManagerInternal", "Mutated drawable is not the same instance as the input.");
   }

   public final synchronized Drawable getDrawable(Context context, int resId) {
      return resourceManager.getDrawable(context, resId);
   }
}
