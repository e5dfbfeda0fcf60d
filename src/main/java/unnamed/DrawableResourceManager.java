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

   public static synchronized void initialize() {
      if (instance == null) {
         (instance = new DrawableResourceManager()).resourceManager = ResourceManagerInternal.c();
         ResourceManagerInternal manager = instance.resourceManager;
         TintRules hooks = new TintRules();
         hooks.S = new int[]{2131165260, 2131165258, 2131165184};
         hooks.T = new int[]{};
         hooks.U = new int[]{};
         hooks.V = new int[]{2131165233, 2131165199, 2131165232};
         hooks.W = new int[]{2131165251, 2131165261};
         hooks.X = new int[]{};
         synchronized (manager) {
            manager.e = hooks;
         }
      }
   }

   public static void tintDrawable(Drawable drawable, TintInfo tint, int[] states) {
      PorterDuff.Mode defaultMode = ResourceManagerInternal.f;
      int[] state = drawable.getState();
      int[] emptyState = ThemeColors.EMPTY_STATE_SET;
      if (drawable.mutate() == drawable) {
         // Layer drawables need a state reset so their children pick up the state again.
         if (drawable instanceof LayerDrawable && drawable.isStateful()) {
            drawable.setState(new int[0]);
            drawable.setState(state);
         }
         boolean hasTintList = tint.b;
         if (!hasTintList && !tint.a) {
            drawable.clearColorFilter();
            return;
         }
         PorterDuffColorFilter filter = null;
         ColorStateList tintList;
         if (hasTintList) {
            tintList = (ColorStateList) tint.c;
         } else {
            tintList = null;
         }
         PorterDuff.Mode tintMode;
         if (tint.a) {
            tintMode = (PorterDuff.Mode) tint.d;
         } else {
            tintMode = ResourceManagerInternal.f;
         }
         drawable.setColorFilter(tintList != null && tintMode != null ? ResourceManagerInternal.f(tintList.getColorForState(states, 0), tintMode) : filter);
         return;
      }
      Log.d("ResourceManagerInternal", "Mutated drawable is not the same instance as the input.");
   }

   public final synchronized Drawable getDrawable(Context context, int resId) {
      return resourceManager.d(context, resId);
   }
}
