/*
 * Wraps two Android calls from API level 26: reading the transfer notification channel and
 * starting a foreground service.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

public final class ApiCompat {
    public static NotificationChannel transferChannel(NotificationManager manager) {
        // Returns null when no channel with that id has been created yet.
        return manager.getNotificationChannel(NotificationSetup.TRANSFER_CHANNEL);
    }

    public static void startForegroundService(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
