/*
 * Runnable chosen by its kind number; it reads the shared controller and the service instance when
 * run, not when created.
 */
package unnamed;

import android.app.NotificationManager;

import ru.meldavia.app.TransferDownloadService;

/**
 * Kind 4 runs after a transfer finished: with no service holding a token, the transfer
 * notification is removed.
 */
public final class IndexedAction implements Runnable {
    public final int kind;

    public IndexedAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        TransferExecutionController controller = TransferRegistry.controller;
        TransferDownloadService service = TransferDownloadService.instance;
        // Other kinds fall through with no effect, and with no controller there is no context to
        // reach the notification service.
        if (kind == 4 && controller != null && (service == null || service.token == null)) {
            ((NotificationManager) controller.context.getSystemService("notification")).cancel(4180);
        }
    }
}
