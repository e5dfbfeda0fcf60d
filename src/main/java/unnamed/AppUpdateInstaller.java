/*
 * Bridges one platform channel to the activity in one of two modes fixed at construction, each
 * with its own state object and single-thread executor. In update mode a call waits as
 * pendingSession until verifyAndStart either fires the install Intent or fails, and finishSession
 * then answers the call and clears it. In export mode onInstallFailed answers the pending call and
 * passes its file to install, which queues a task on the executor. cancel and dispose close the
 * state, answer any pending call and wind down background work.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import ru.meldavia.app.MainActivity;

/**
 * Serves one platform channel for the activity. Mode 1 handles diagnostic export with InstallState;
 * every other mode handles update installs with UpdateVerificationState. Each mode has its own
 * single-thread executor.
 */
public final class AppUpdateInstaller {
    public final Activity activity;
    public volatile Thread workerThread;
    public final BridgeChannel channel;
    /**
     * Holds InstallState in mode 1 and UpdateVerificationState otherwise; each method casts it to
     * its own mode's type, so calling a method of the other mode throws ClassCastException.
     */
    public final Object state;
    public final Handler mainHandler;
    public volatile boolean cancelled;
    /**
     * Has one thread and a queue of one: with one task running and one waiting, the next
     * submission goes to the RejectionHandler.
     */
    public final ThreadPoolExecutor executor;
    /**
     * The channel call still awaiting an answer, an UpdateSession in update mode or a
     * PendingSession in export mode; null once it is answered.
     */
    public Object pendingSession;

    public AppUpdateInstaller(MainActivity activity, ComponentHandle messenger, int mode) {
        activity.getClass();
        messenger.getClass();
        switch (mode) {
            default:
                this.activity = activity;
                this.channel = new BridgeChannel(messenger, "ru.bodycam.hub/app_updates", 1);
                this.mainHandler = new Handler(Looper.getMainLooper());
                this.state = new UpdateVerificationState(0);
                ((UpdateVerificationState) this.state).currentVersionSupplier = new LazyValue(() -> installedVersionCode(activity));
                ThreadPoolExecutor updatePool = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue(1), new RejectionHandler(0, this));
                this.executor = updatePool;
                this.channel.setCallHandler(new ChannelMessageRouter(1, this));
                break;
            case 1:
                this.activity = activity;
                this.channel = new BridgeChannel(messenger, "ru.bodycam.hub/diagnostic_export", 1);
                this.mainHandler = new Handler(Looper.getMainLooper());
                this.state = new InstallState();
                ThreadPoolExecutor exportPool = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue(1), new RejectionHandler(2, this));
                this.executor = exportPool;
                this.channel.setCallHandler(new ChannelMessageRouter(7, this));
                break;
        }
    }

    /**
     * Answers a pending update call and clears it. Bit 2 of mask drops value and bit 4 drops
     * errorCode: cancel passes 2 with "cancelled", and a successful start passes 4. Nothing
     * happens unless session is still the pending one, so a second answer is ignored. activeToken
     * is cleared only if it is this session's, which leaves a newer token in place.
     */
    public static void finishSession(AppUpdateInstaller installer, UpdateSession session, String value, String errorCode, int mask) {
        if ((mask & 2) != 0) {
            value = null;
        }

        if ((mask & 4) != 0) {
            errorCode = null;
        }

        if ((UpdateSession) installer.pendingSession == session) {
            installer.pendingSession = null;
            UpdateVerificationState verification = (UpdateVerificationState) installer.state;
            SessionToken token = (SessionToken) session.token;
            if ((SessionToken) verification.activeToken == token) {
                verification.activeToken = null;
            }

            CallResult result = (CallResult) session.result;
            if (errorCode != null) {
                result.error(errorCode, "Update installation was not started", null);
            } else {
                result.success(value);
            }

        }
    }

    /**
     * The installed version code, or Long.MAX_VALUE when the package cannot be read, so no archive
     * counts as newer.
     */
    public static long installedVersionCode(Activity activity) {
        try {
            return getSignatureInfo(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0)).versionCode;
        } catch (Exception e) {
            return Long.MAX_VALUE;
        }
    }

    /**
     * Reads name, version and the SHA-256 digests of the signers as lower-case hex. From API 28
     * signers come from signingInfo, and a null signingInfo means none; earlier levels use the
     * signatures array. No signers gives the empty set, and null names become empty strings.
     */
    public static PackageSignatureInfo getSignatureInfo(PackageInfo info) throws IOException, NoSuchAlgorithmException {
        Signature[] signers;
        if (Build.VERSION.SDK_INT >= 28) {
            SigningInfo signingInfo = info.signingInfo;
            if (signingInfo != null) {
                signers = signingInfo.getApkContentsSigners();
            } else {
                signers = null;
            }
        } else {
            signers = info.signatures;
        }

        Set digests;
        if (signers != null) {
            ArrayList hexDigests = new ArrayList(signers.length);

            for (Signature signature : signers) {
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(signature.toByteArray());
                digest.getClass();
                StringBuilder hex = new StringBuilder();
                for (byte value : digest) {
                    // %02x prints a byte as two unsigned digits: byte -1 gives "ff" and 10 gives
                    // "0a", so a 32-byte digest yields 64 characters.
                    hex.append(String.format("%02x", value));
                }
                hexDigests.add(hex.toString());
            }

            digests = CollectionUtils.toSet(hexDigests);
        } else {
            digests = EmptySetHolder.INSTANCE;
        }

        long versionCode;
        if (Build.VERSION.SDK_INT >= 28) {
            // getLongVersionCode carries the major version in its upper 32 bits; before API 28
            // only the int code exists and is widened.
            versionCode = info.getLongVersionCode();
        } else {
            versionCode = (long) info.versionCode;
        }

        String packageName = info.packageName;
        String versionName = "";
        if (packageName == null) {
            packageName = "";
        }

        String reportedVersionName = info.versionName;
        if (reportedVersionName != null) {
            versionName = reportedVersionName;
        }

        return new PackageSignatureInfo(packageName, versionName, versionCode, digests);
    }

    /**
     * Clearing activeToken first makes any later verifyAndStart fail its token check. A pending
     * call is answered with error "cancelled", and the worker thread is interrupted.
     */
    public void cancel() {
        UpdateVerificationState verification = (UpdateVerificationState) this.state;
        verification.activeToken = null;
        UpdateSession session = (UpdateSession) this.pendingSession;
        if (session != null) {
            finishSession(this, session, null, "cancelled", 2);
        }

        Thread worker = this.workerThread;
        if (worker != null) {
            worker.interrupt();
        }

    }

    /**
     * Called when the activity goes away: no new call is taken, the pending one is answered, and
     * the worker ends once its queued work is done.
     */
    public void dispose() {
        this.cancelled = true;
        if (this.state instanceof InstallState) {
            ((InstallState) this.state).closed = true;
            PendingSession session = (PendingSession) this.pendingSession;
            if (session != null) {
                this.onInstallFailed(session, "unavailable");
            }
        } else {
            ((UpdateVerificationState) this.state).closed = true;
            this.cancel();
        }
        this.executor.shutdown();
    }

    /**
     * Queues a CallbackTask for file, ignoring null. A RejectedExecutionException from execute is
     * swallowed, so the file is then dropped without any report.
     */
    public void install(File file) {
        if (file != null) {
            try {
                this.executor.execute(new CallbackTask(this, file));
            } catch (RejectedExecutionException ignored) {
                ;
            }

        }
    }

    /**
     * Answers with value as a success only while session is still pending and its target still
     * owns the export state. Owner, kind and pendingSession are cleared before the file is queued
     * and the reply sent, so a new call can claim the state.
     */
    public void onInstallFailed(PendingSession session, String value) {
        if ((PendingSession) this.pendingSession == session) {
            InstallState exportState = (InstallState) this.state;
            InstallTarget token = session.target;
            exportState.getClass();
            if ((InstallTarget) exportState.owner == token) {
                exportState.owner = null;
                exportState.kind = null;
                this.pendingSession = null;
                this.install(session.file);
                session.result.success(value);
            }
        }

    }

    /**
     * Starts only when the installer is open and enabled, the token is still active and the
     * installed code is strictly below the target. Example: installed 41, target 42 starts the
     * Intent; 42 and 42 fails; an unreadable package gives Long.MAX_VALUE and always fails.
     */
    public void verifyAndStart(UpdateSession session, Intent intent, String value) {
        UpdateVerificationState verification = (UpdateVerificationState) this.state;
        SessionToken token = (SessionToken) session.token;
        long targetVersion = session.targetVersionCode;
        if (!verification.closed && verification.enabled && (SessionToken) verification.activeToken == token
                && ((Number) ((LazyValue) verification.currentVersionSupplier).getValue()).longValue() < targetVersion) {
            this.activity.startActivity(intent);
            finishSession(this, session, value, null, 4);
        } else {
            finishSession(this, session, null, "verificationFailed", 2);
        }

    }

    /**
     * Resolves app_updates under the canonical files directory; if any part of the path is a
     * symbolic link, its canonical and absolute forms differ and the check below throws.
     */
    public File getUpdateDirectory() throws IOException, UpdateDirectoryException {
        File directory = (new File(this.activity.getFilesDir().getCanonicalFile(), "app_updates")).getAbsoluteFile();
        // The directory must not resolve to another location and must exist or be creatable
        if (!Equality.areEqual(directory.getCanonicalFile(), directory)
                || !directory.isDirectory() && !directory.mkdirs()) {
            throw new UpdateDirectoryException();
        }
        return directory;
    }
}
