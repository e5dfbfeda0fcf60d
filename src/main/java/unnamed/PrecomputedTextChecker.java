package unnamed;

import android.text.PrecomputedText;

/**
 * Matches a CharSequence only when it is a PrecomputedText instance; null gives false.
 */
public final class PrecomputedTextChecker extends TextTypeMatcher {
   @Override
   public final boolean matches(CharSequence text) {
      return text instanceof PrecomputedText;
   }
}
