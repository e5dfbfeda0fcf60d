/*
 * Makes notification builders on the transfer channel.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;

public final class NotificationBuilders {
    public static Notification.Builder create(Context context) {
        // The channel-id constructor needs API 26, and the channel itself is created by
        // NotificationSetup.ensureChannels.
        return new Notification.Builder(context, NotificationSetup.TRANSFER_CHANNEL);
    }
}
