/*
 * Runs at most one transfer at a time, keyed by a token, between two platform channels and
 * TransferDownloadService. Command calls are handed to a ChannelMessageRouter. start checks that
 * the owning activity is resumed and that notifications can show, claims the token in state,
 * starts the service and schedules a 5-second check. cancelTransfer moves the phase to STOPPING,
 * tells the event-channel listener and schedules a 30-second check, while finishExecution and
 * onStartFailed return to IDLE and stop the service. state.name holds the active token,
 * state.value its ExecutionPhase, and pendingCallback the callback of the last accepted start.
 */
package unnamed;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;

import ru.meldavia.app.MainActivity;
import ru.meldavia.app.TransferDownloadService;

public final class TransferExecutionController implements EventStreamHandler {
    public final BridgeChannel commandChannel;
    public final BridgeChannel eventChannel;
    public final Context context;
    public final Handler mainHandler;
    /**
     * name is the active token or null, and value is that token's ExecutionPhase.
     */
    public final NamedValue state;
    /**
     * Starts empty; start reads it as the MainActivity and refuses with foreground_required while
     * it is empty or the activity is finishing.
     */
    public WeakReference owner;
    /**
     * The token and callback of a deferred start, consumed once by resumePendingStart.
     */
    public KeyValuePair pendingStart;
    public CallResult pendingCallback;
    public boolean startPending;
    public EventEmitter listener;
    public boolean resumed;
    /**
     * The most recent 5-second start check posted on mainHandler.
     */
    public CancellableTask startTimeout;

    public TransferExecutionController(Context context, ComponentHandle handle) {
        handle.getClass();
        this.context = context;
        this.commandChannel = new BridgeChannel(handle, "ru.bodycam.hub/transfer_execution", 1);
        this.eventChannel = new BridgeChannel(handle, "ru.bodycam.hub/transfer_execution/events", 0);
        this.mainHandler = new Handler(Looper.getMainLooper());

        NamedValue state = new NamedValue(20, false);
        state.value = ExecutionPhase.IDLE;
        this.state = state;
        this.owner = new WeakReference(null);
        // Registering this routes listen and cancel on the event channel to onListen and onCancel.
        eventChannel.setEventHandler(this);
        ChannelMessageRouter handler = new ChannelMessageRouter(22, this);
        commandChannel.setCallHandler(handler);
    }

    public final void resumePendingStart() {
        KeyValuePair start = pendingStart;
        if (start != null) {
            Object callback = start.second;
            // The pending pair is cleared before start runs, so a second call does nothing.
            pendingStart = null;
            startPending = false;
            // Below API 33 no notification permission is needed; from API 33, without it the
            // callback gets notifications_required instead of a start.
            if (Build.VERSION.SDK_INT < 33 || context.checkSelfPermission("android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
                start((String)start.first, (CallResult)callback);
                return;
            }

            ((CallResult)callback).error("notifications_required", "Notifications denied", null);
        }

    }


    public final void onStartFailed(String token) {
        token.getClass();
        if (Equality.areEqual((String)this.state.name, token)) {
            CallResult callback = this.pendingCallback;
            if (callback != null) {
                callback.error("service_unavailable", "Cannot start foreground transfer", null);
            }

            // Clearing the callback first keeps finishExecution from sending a second, cancelled
            // error.
            this.pendingCallback = null;
            this.finishExecution(token);
        }

    }


    public final void finishExecution(String token) {
        NamedValue state = this.state;
        state.getClass();
        token.getClass();

                // Calls for any token other than the active one are ignored.
                boolean same = Equality.areEqual((String)state.name, token);
                if (!same) {
                    return;
                }
                state.name = null;
                state.value = ExecutionPhase.IDLE;
                CallResult callback = this.pendingCallback;
                if (callback != null) {
                    callback.error("cancelled", "Execution stopped", null);
                }

                this.pendingCallback = null;
                TransferDownloadService service = TransferDownloadService.instance;
                if (service != null) {
                    service.stopTransfer(token);
                }

                // Posted on TransferRegistry's main handler after the state is reset.
                TransferRegistry.mainHandler.post(new IndexedAction(4));

    }

    public final void cancelTransfer(String token, String reason) {
        token.getClass();
        NamedValue state = this.state;
        state.getClass();
        if (Equality.areEqual((String)state.name, token)) {
            ExecutionPhase cur = (ExecutionPhase)state.value;
            // A repeated cancel while STOPPING, or a cancel while idle, does nothing.
            if (cur != ExecutionPhase.IDLE && cur != ExecutionPhase.STOPPING) {
                state.value = ExecutionPhase.STOPPING;
                CallResult callback = this.pendingCallback;
                if (callback != null) {
                    callback.error("cancelled", "Execution cancelled", null);
                }

                this.pendingCallback = null;
                TransferDownloadService service = TransferDownloadService.instance;
                // The notification is switched only if the service is running this token and is
                // not yet indeterminate.
                if (service != null && Equality.areEqual(service.token, token) && !service.indeterminate) {
                    service.indeterminate = true;
                    service.progressMap = null;
                    service.handler.removeCallbacks(service.updateTask);

                    // A RuntimeException from getting the manager or posting notification 4180 is
                    // ignored, so the cancel still emits and schedules its check.
                    try {
                        Object systemService = service.getSystemService("notification");
                        systemService.getClass();
                        NotificationManager manager = (NotificationManager)systemService;
                        manager.notify(4180, service.buildNotification(null));
                    } catch (RuntimeException ignored) {

                    }

                    Log.i("BodycamTransfer", "queue_cancel_requested");
                }

                EventEmitter listener = this.listener;
                if (listener != null) {
                    listener.emit(MapUtils.mapOf(new KeyValuePair("token", token), new KeyValuePair("reason", reason)));
                }

                // A TokenTimeoutTask for this token runs on the main thread 30 seconds later.
                TokenTimeoutTask task = new TokenTimeoutTask(this, token, 1);
                this.mainHandler.postDelayed(task, 30000L);

            }
        }
    }

    public final void start(String token, CallResult callback) {
        // Checks run in this order: resumed, live activity, notifications enabled, transfer
        // channel not at IMPORTANCE_NONE, then the token slot; each failure answers the callback
        // with an error code.
        if (this.resumed) {
            Activity activity = (MainActivity)this.owner.get();
            if (activity != null && !activity.isFinishing()) {
                Context ctx = this.context;
                Object systemService = ctx.getSystemService("notification");
                systemService.getClass();
                NotificationManager nm = (NotificationManager)systemService;
                TransferDownloadService current = TransferDownloadService.instance;
                // Channels are ensured before the transfer channel's importance is read.
                NotificationSetup.ensureChannels(ctx);
                if (nm.areNotificationsEnabled()) {
                    boolean channelMuted = false;
                    if (Build.VERSION.SDK_INT >= 26) {
                        NotificationChannel ch = ApiCompat.transferChannel(nm);
                        channelMuted = ch != null && ch.getImportance() == NotificationManager.IMPORTANCE_NONE;
                    }

                    if (!channelMuted) {
                        NamedValue state = this.state;
                        state.getClass();
                        token.getClass();

                        // A new token is taken only when idle: with token a RUNNING, start(b) gets
                        // busy, while start(a) is accepted and launches the service again.
                        if (!Equality.areEqual((String)state.name, token)) {
                            if ((ExecutionPhase)state.value != ExecutionPhase.IDLE) {
                                callback.error("busy", "Execution busy", null);
                                return;
                            }

                            state.name = token;
                            state.value = ExecutionPhase.STARTING;

                        } else {
                            ExecutionPhase phase = (ExecutionPhase)state.value;
                            // For the same token, any phase other than STARTING or RUNNING, such
                            // as STOPPING, is refused as busy.
                            if (phase != ExecutionPhase.STARTING && phase != ExecutionPhase.RUNNING) {
                                callback.error("busy", "Execution busy", null);
                                return;
                            }
                        }

                        // Replaces any callback stored by an earlier start for this token.
                        this.pendingCallback = callback;

                        try {
                            Intent intent = (new Intent(ctx, TransferDownloadService.class)).putExtra("token", token);
                            intent.getClass();
                            // From API 26 the service is started with startForegroundService.
                            if (Build.VERSION.SDK_INT >= 26) {
                                ApiCompat.startForegroundService(ctx, intent);
                            } else {
                                ctx.startService(intent);
                            }

                            TokenTimeoutTask check = new TokenTimeoutTask(this, token, 0);
                            this.mainHandler.postDelayed(check, 5000L);
                            this.startTimeout = check;
                        } catch (Exception e) {
                            this.onStartFailed(token);
                        }

                        return;
                    }
                }

                callback.error("notifications_required", "Notifications disabled", null);
                return;
            }
        }

        callback.error("foreground_required", "Activity not resumed", null);
    }

    @Override
    public final void onListen(EventEmitter emitter) {
        this.listener = emitter;
    }

    @Override
    public final void onCancel() {
        // With no listener, cancelTransfer emits nothing.
        listener = null;
    }


}
