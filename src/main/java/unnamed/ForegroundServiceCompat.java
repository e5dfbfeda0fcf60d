/*
 * Moves a service to the foreground with a fixed notification id and the data-sync type; this
 * three-argument call needs API 29 or higher.
 */
package unnamed;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

public final class ForegroundServiceCompat {
    public static void startForeground(Service service, Notification notification) {
        service.startForeground(4180, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
    }
}
