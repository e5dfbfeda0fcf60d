/*
 * Keeps the application context rather than the given one, so a short-lived context such as an
 * activity is not held.
 */
package unnamed;

import android.content.Context;

/** Sets up the emoji font for the given context. */
public final class EmojiSetup {
    public final Context context;

    public EmojiSetup(Context context) {
        this.context = context.getApplicationContext();
    }
}
