/*
 * Registers the app's transfer notification channel so that builders can post to it.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public final class NotificationSetup {
    public static final String TRANSFER_CHANNEL = "transfer";

    /**
     * Creates the low-importance transfer channel. An existing channel keeps the importance the
     * user gave it.
     */
    public static void ensureChannels(Context context) {
        // Notification channels exist only from API 26, so older devices skip this step.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) context.getSystemService("notification");
            // Calling this again with the same id is harmless, and the channel's name comes from a
            // string resource.
            manager.createNotificationChannel(new NotificationChannel(TRANSFER_CHANNEL, context.getString(2131558462), NotificationManager.IMPORTANCE_LOW));
        }
    }
}
