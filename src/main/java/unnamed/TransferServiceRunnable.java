/*
 * Runnable posted by the download service that, depending on kind, times the service out, pushes a
 * progress notification, or renews its wake lock. Kind 2 reposts itself, so it repeats for as long
 * as the service holds a token and a wake lock.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.pm.ServiceInfo;
import android.os.PowerManager;
import android.os.SystemClock;

import ru.meldavia.app.TransferDownloadService;

/**
 * Kind 0 ends the transfer at the 6-hour limit, kind 1 shows the latest progress map, kind 2
 * renews the 10-minute wake lock every 5 minutes.
 */
public final class TransferServiceRunnable implements Runnable {
    public final TransferDownloadService service;
    public final int kind;

    public TransferServiceRunnable(TransferDownloadService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void run() {
        TransferDownloadService service = this.service;
        switch (kind) {
            case 0:
                // Reports a timeout with start id 0 and the data-sync foreground service type.
                service.onTimeout(0, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
                return;
            case 1:
                // The time is recorded even when no notification is shown.
                service.lastProgressAt = SystemClock.elapsedRealtime();
                // A notification is shown only while a token is held and progress is determinate;
                // the fixed id 4180 makes each update replace the previous one.
                if (service.token != null && !service.indeterminate) {
                    NotificationManager manager = (NotificationManager) service.getSystemService("notification");
                    manager.notify(4180, service.buildNotification(service.progressMap));
                }
                return;
            default:
                PowerManager.WakeLock wakeLock = service.wakeLock;
                if (service.token != null && wakeLock != null) {
                    // The 600000 ms timeout is twice the 300000 ms repost delay, so the lock stays
                    // held between renewals and lapses by itself about 10 minutes after the last
                    // renewal.
                    wakeLock.acquire(600000);
                    service.handler.postDelayed(this, 300000);
                }
        }
    }
}
