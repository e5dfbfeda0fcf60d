/*
 * Runs one download transfer, named by a token string, as a foreground service while the shared
 * TransferExecutionController carries it out. onStartCommand accepts a start only when the
 * registry's controller names the same token in the STARTING phase. It then goes foreground, takes
 * a wake lock and a Wi-Fi lock, posts delayed runnables and moves the controller to RUNNING. A
 * cancel intent, sent from the notification's action, goes through onStartCommand to
 * controller.cancelTransfer. stopTransfer, onDestroy and onTimeout all tear down through
 * releaseLocks, and buildNotification draws progress from a map of counters read with readLong.
 */
package ru.meldavia.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

import unnamed.CancellableTask;
import unnamed.NamedValue;
import unnamed.DispatchRunnable;
import unnamed.ForegroundServiceCompat;
import unnamed.MathUtils;
import unnamed.NotificationBuilders;
import unnamed.NotificationSetup;
import unnamed.Equality;
import unnamed.TransferExecutionController;
import unnamed.TransferRegistry;
import unnamed.TransferServiceRunnable;
import unnamed.ExecutionPhase;

public final class TransferDownloadService extends Service {
    /**
     * Set when onStartCommand accepts a transfer; onDestroy clears it only if it still points at
     * this service, so a newer instance is not lost.
     */
    public static TransferDownloadService instance;

    /**
     * Every delayed runnable is posted here, so releaseLocks can drop all of them with a single
     * call.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted five minutes after a transfer is accepted; releaseLocks removes it if the transfer
     * ends first.
     */
    public final TransferServiceRunnable timeoutTask = new TransferServiceRunnable(this, 2);
    public final TransferServiceRunnable updateTask = new TransferServiceRunnable(this, 1);

    /**
     * Token of the accepted transfer, or null when idle; every path that stops the service, or
     * skips a start or cancel, compares against it.
     */
    public String token;
    public Map progressMap;
    /**
     * When true, the notification shows an indeterminate bar and no cancel action; a newly
     * accepted transfer starts with false.
     */
    public boolean indeterminate;
    public long startedAt;
    public long lastProgressAt;
    public PowerManager.WakeLock wakeLock;
    public WifiManager.WifiLock wifiLock;

    /**
     * Returns the entry as a non-negative long, or 0 when the map is null, the key is missing, the
     * value is not a Number or it is negative; for example -5 gives 0, and 7.9 as a Double gives
     * 7.
     */
    public static final long readLong(String key, Map map) {
        Number number;
        Object value = map != null ? map.get(key) : null;
        if (value instanceof Number) {
            number = (Number) value;
        } else {
            number = null;
        }
        if (number != null) {
            long longValue = number.longValue();
            if (longValue >= 0) {
                return longValue;
            }
        }
        return 0L;
    }

    /**
     * Acts only when the given token matches the active one, so a late stop for an earlier
     * transfer cannot end the current one.
     */
    public final void stopTransfer(String token) {
        // Throws NullPointerException on a null token before anything is changed.
        token.getClass();
        if (!Equality.areEqual(this.token, token)) {
            return;
        }
        // Locks and pending callbacks are released before the foreground notification is removed
        // and the service stops itself.
        releaseLocks();
        this.token = null;
        stopForeground(STOP_FOREGROUND_REMOVE);
        stopSelf();
        Log.i("BodycamTransfer", "foreground_stopped");
    }

    /**
     * Builds the ongoing progress notification; a null map is allowed, because readLong turns
     * every counter into 0.
     */
    public final Notification buildNotification(Map map) {
        String string;
        // While idle the token is empty, so the cancel URI and extra still get a string.
        String token = this.token;
        if (token == null) {
            token = "";
        }
        // The open-app intent and the cancel intent use different request codes.
        PendingIntent activity = PendingIntent.getActivity(this, 4180, new Intent(this, MainActivity.class).addFlags(603979776), 201326592);
        // The token goes into the data URI as well as the extra; PendingIntent matching compares
        // data, so each token gets its own cancel intent, and onStartCommand reads the extra back.
        PendingIntent service = PendingIntent.getService(this, 4181, new Intent(this, TransferDownloadService.class).setAction("ru.meldavia.app.CANCEL_TRANSFERS").setData(Uri.parse("bodycam-transfer://cancel/".concat(token))).putExtra("token", token), 201326592);
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? NotificationBuilders.create(this) : new Notification.Builder(this);
        builder.setSmallIcon(2131165298).setContentTitle(getString(2131558462)).setContentIntent(activity).setOngoing(true).setOnlyAlertOnce(true).setCategory("progress").setVisibility(0).setShowWhen(false);
        // On API 26 and later, importance is set by the notification channel, so the priority is
        // set only on older releases.
        if (Build.VERSION.SDK_INT < 26) {
            builder.setPriority(Notification.PRIORITY_LOW);
        }
        if (this.indeterminate) {
            builder.setContentText(getString(2131558461)).setProgress(0, 0, true);
        } else {
            long totalFiles = readLong("totalFiles", map);
            long completedFiles = readLong("completedFiles", map);
            long failedFiles = readLong("failedFiles", map);
            long receivedBytes = readLong("receivedBytes", map);
            long currentBytes = readLong("currentBytes", map);
            long currentTotalBytes = readLong("currentTotalBytes", map);
            // With no known file count, a fixed text replaces the counts.
            if (totalFiles == 0) {
                string = getString(2131558459);
            } else {
                // The received total is shown in MiB with one decimal: 5242880 bytes gives "5.0".
                // The failed-count suffix is added only when failures exist.
                string = getString(2131558460, new Object[]{Long.valueOf(completedFiles), Long.valueOf(totalFiles), String.format(Locale.getDefault(), "%.1f", Arrays.copyOf(new Object[]{Double.valueOf(receivedBytes / 1048576.0d)}, 1))})
                        + (failedFiles > 0 ? getString(2131558458, Long.valueOf(failedFiles)) : "");
            }
            string.getClass();
            // The current file's progress is scaled to 0..1000; 250 of 1000 bytes gives 250, and
            // the result is clamped in case currentBytes exceeds the total.
            int progress = currentTotalBytes > 0 ? MathUtils.clamp((int) ((double) currentBytes / currentTotalBytes * 1000.0d), 0, 1000) : 0;
            // While the current file's size is unknown (0 or less), the bar is indeterminate.
            builder.setContentText(string).setProgress(1000, progress, currentTotalBytes <= 0).addAction(new Notification.Action.Builder(android.R.drawable.ic_menu_close_clear_cancel, getString(2131558455), service).build());
        }
        Notification build = builder.build();
        build.getClass();
        return build;
    }

    // Drops pending callbacks and releases the wake and Wi-Fi locks, if held.
    public final void releaseLocks() {
        int hadLocks;
        // This also removes timeoutTask and the six-hour runnable, so neither can fire after the
        // transfer has ended.
        this.handler.removeCallbacksAndMessages(null);
        this.progressMap = null;
        // Whether a lock was held is noted before the fields are cleared, so the log line appears
        // only when something was actually released.
        if (this.wakeLock != null || this.wifiLock != null) {
            hadLocks = 1;
        } else {
            hadLocks = 0;
        }
        try {
            PowerManager.WakeLock currentWakeLock = this.wakeLock;
            if (currentWakeLock != null && currentWakeLock.isHeld()) {
                PowerManager.WakeLock heldWakeLock = this.wakeLock;
                if (heldWakeLock != null) {
                    heldWakeLock.release();
                }
            }
        } catch (RuntimeException ignored) {
        } catch (Throwable throwable) {
            this.wakeLock = null;
            throw throwable;
        }
        this.wakeLock = null;
        try {
            WifiManager.WifiLock currentWifiLock = this.wifiLock;
            if (currentWifiLock != null && currentWifiLock.isHeld()) {
                WifiManager.WifiLock heldWifiLock = this.wifiLock;
                if (heldWifiLock != null) {
                    heldWifiLock.release();
                }
            }
        } catch (RuntimeException ignored) {
        } finally {
            this.wifiLock = null;
        }
        if (hadLocks != 0) {
            Log.i("BodycamTransfer", "locks_released");
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onDestroy() {
        // The token is read first because it is nulled before the controller check below.
        String token = this.token;
        releaseLocks();
        this.token = null;
        if (instance == this) {
            instance = null;
        }
        // A service destroyed mid-transfer cancels the controller's work, but only if the
        // controller is still on this same token.
        if (token != null) {
            TransferExecutionController controller = TransferRegistry.controller;
            if (controller != null && Equality.areEqual((String) controller.state.name, token)) {
                controller.cancelTransfer(token, "service");
            }
        }
        super.onDestroy();
    }

    /**
     * Every path returns the same start mode; requests that are not accepted call
     * stopSelf(startId) when no transfer is active, or are ignored while a transfer runs.
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        String token;
        TransferExecutionController controller;
        // A null intent gives a null token, and the service stops this start request.
        if (intent == null) {
            token = null;
        } else {
            token = intent.getStringExtra("token");
        }
        Handler mainHandler = this.handler;
        if (token == null) {
            stopSelf(startId);
            return 2;
        }
        // A cancel reaches the controller only when it names the active token; with no active
        // transfer the request just stops the service.
        if (Equality.areEqual(intent.getAction(), "ru.meldavia.app.CANCEL_TRANSFERS")) {
            if (Equality.areEqual(this.token, token) && (controller = TransferRegistry.controller) != null) {
                controller.cancelTransfer(token, "cancel");
            }
            if (this.token == null) {
                stopSelf(startId);
                return 2;
            }
        } else if (Equality.areEqual(this.token, token)) {
            return 2;
        } else {
            // While another transfer is active, a start for a different token is dropped without
            // stopping the service.
            if (this.token != null) {
                return 2;
            }
            TransferExecutionController startingController = TransferRegistry.controller;
            // The start is accepted only if the controller is still waiting to start this exact
            // token, so a stale or unknown token stops the service at once.
            if (startingController == null || !Equality.areEqual((String) startingController.state.name, token) || (ExecutionPhase) startingController.state.value != ExecutionPhase.STARTING) {
                stopSelf(startId);
                return 2;
            }
            // The state is recorded before going foreground so that buildNotification and the
            // failure path see the new token.
            this.token = token;
            this.indeterminate = false;
            this.startedAt = 0;
            this.lastProgressAt = 0;
            instance = this;
            try {
                NotificationSetup.ensureChannels(this);
                if (Build.VERSION.SDK_INT >= 29) {
                    // The first notification is built with a null map, so it shows zero counts and
                    // an indeterminate bar until progress arrives.
                    ForegroundServiceCompat.startForeground(this, buildNotification(null));
                } else {
                    startForeground(4180, buildNotification(null));
                }
                Object systemService = getSystemService("power");
                systemService.getClass();
                PowerManager.WakeLock newWakeLock = ((PowerManager) systemService).newWakeLock(1, "BodycamHub:transfer");
                // The lock is not reference-counted, so the single release in releaseLocks frees
                // it; the acquire also carries a ten-minute timeout.
                newWakeLock.setReferenceCounted(false);
                newWakeLock.acquire(600000);
                this.wakeLock = newWakeLock;
                Object wifiService = getApplicationContext().getSystemService("wifi");
                wifiService.getClass();
                WifiManager.WifiLock createWifiLock = ((WifiManager) wifiService).createWifiLock(3, "BodycamHub:transfer");
                createWifiLock.setReferenceCounted(false);
                createWifiLock.acquire();
                this.wifiLock = createWifiLock;
                // Five-minute and six-hour runnables on the main handler; both are dropped by
                // releaseLocks.
                mainHandler.postDelayed(this.timeoutTask, 300000);
                mainHandler.postDelayed(new TransferServiceRunnable(this, 0), 21600000);
                Log.i("BodycamTransfer", "foreground_started locks_acquired");
                TransferExecutionController runningController = TransferRegistry.controller;
                if (runningController != null) {
                    NamedValue activeTransfer = runningController.state;
                    activeTransfer.getClass();
                    // The controller is checked again after setup. If it has moved on, the service
                    // stops; otherwise the transfer becomes RUNNING, its start timeout is cancelled
                    // and a pending start call is answered with success.
                    if (!Equality.areEqual((String) activeTransfer.name, token) || (ExecutionPhase) activeTransfer.value != ExecutionPhase.STARTING) {
                        TransferDownloadService transferDownloadService = instance;
                        if (transferDownloadService != null) {
                            transferDownloadService.stopTransfer(token);
                        }
                    } else {
                        activeTransfer.value = ExecutionPhase.RUNNING;
                        CancellableTask startTimeout = runningController.startTimeout;
                        if (startTimeout != null) {
                            startTimeout.cancel(null);
                        }
                        runningController.startTimeout = null;
                        if (runningController.pendingCallback != null) {
                            runningController.pendingCallback.success(null);
                        }
                        runningController.pendingCallback = null;
                    }
                }
            } catch (Exception ignored) {
                // Any exception during setup, such as a failed startForeground, is reported to the
                // controller, and stopTransfer then releases whatever locks had already been
                // taken.
                TransferExecutionController failedController = TransferRegistry.controller;
                if (failedController != null) {
                    failedController.onStartFailed(token);
                }
                stopTransfer(token);
            }
        }
        return 2;
    }

    @Override
    public final void onTimeout(int startId, int fgsType) {
        String token = this.token;
        if (token != null) {
            Handler mainHandler = TransferRegistry.mainHandler;
            TransferExecutionController controller = TransferRegistry.controller;
            if (controller != null) {
                controller.cancelTransfer(token, "timeout");
            }
            stopTransfer(token);
        }
    }
}
