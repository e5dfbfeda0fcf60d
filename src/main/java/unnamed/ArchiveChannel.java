/*
 * Registers the archive method channel on the messenger, routes its calls through a
 * ChannelMessageRouter of kind 13, and runs its work on one background thread until dispose.
 */
package unnamed;

import android.app.Activity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The archive channel: video thumbnails and the archive folder picker. */
public final class ArchiveChannel {
    public final Activity activity;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public CallResult pendingResult;
    public boolean disposed;

    public ArchiveChannel(Activity activity, ComponentHandle messenger) {
        this.activity = activity;
        new BridgeChannel(messenger, "ru.bodycam.hub/archive", 1).setCallHandler(new ChannelMessageRouter(13, this));
    }

    public String documentsAuthority() {
        // Appends .archive to the package name, so a package app.pkg gives the authority
        // app.pkg.archive.
        return activity.getPackageName() + ".archive";
    }

    public void dispose() {
        // The disposed flag is set before shutdown; tasks already queued still finish, and new
        // submissions are rejected.
        disposed = true;
        executor.shutdown();
    }
}
