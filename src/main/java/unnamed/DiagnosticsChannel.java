/*
 * Builds the diagnostics channel: it reads device info, opens the journal store in the app's files
 * directory, and registers a message router on the channel. Maintenance work runs on a single
 * background thread, and the object also holds a handler on the main looper. close stops further
 * work from being accepted.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The diagnostics channel: device and app facts, and maintenance of the journal store. */
public final class DiagnosticsChannel {
    public final DeviceInfo deviceInfo;
    public final DiagnosticsStore store;
    /**
     * A single thread runs queued maintenance tasks one at a time, in the order they were
     * submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * volatile, so a close made on one thread is seen by code that runs on the executor thread.
     */
    public volatile boolean closed;

    public DiagnosticsChannel(Context context, ComponentHandle messenger) {
        this.deviceInfo = new DeviceInfo(context);
        File filesDir = context.getFilesDir();
        this.store = new DiagnosticsStore(filesDir, new FileSystem(filesDir));
        // Registration comes last, after deviceInfo and store are assigned, because the router
        // receives this instance.
        new BridgeChannel(messenger, "ru.bodycam.hub/diagnostics", 1).setCallHandler(new ChannelMessageRouter(6, this));
    }

    /** Later maintenance calls answer limited; one already queued still runs. */
    public void close() {
        this.closed = true;
        // shutdown lets tasks already queued finish, and the executor rejects any submission made
        // after this call.
        this.executor.shutdown();
    }
}
