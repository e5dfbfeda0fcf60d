/*
 * run publishes this job through the installer, the session and AppRegistry, then clears the
 * installer's worker thread and the registry entry however verify ends. verify orders its checks
 * from cheap file facts to the full-file hash to package parsing, with the deadline read last.
 * sha256 watches the thread's interrupt flag, so stopping the JobRunner turns a long hash into a
 * verification failure.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.security.MessageDigest;

/**
 * Checks the requested archive on the installer's worker: a regular file directly inside the
 * update directory with the given size and SHA-256, of this package, signed by the installed
 * signers, named with the expected version and a higher version code, all before the session
 * expires. A good archive goes on to FlowTask kind 1, anything else ends the session as
 * verificationFailed (DispatchRunnable kind 1).
 */
public final class InstallRunnable implements Runnable {
    public final AppUpdateInstaller installer;
    public final UpdateRequest request;
    public final String version;
    public final UpdateSession session;
    public final int kind;
    public volatile JobRunner runner;

    public InstallRunnable(AppUpdateInstaller installer, UpdateRequest request, String version, UpdateSession session, int kind) {
        this.installer = installer;
        this.request = request;
        this.version = version;
        this.session = session;
        this.kind = kind;
    }

    @Override
    public void run() {
        AppUpdateInstaller installer = this.installer;
        UpdateSession session = this.session;
        Thread current = Thread.currentThread();
        installer.workerThread = current;
        this.runner = new JobRunner(current);
        session.job = this;
        AppRegistry.updateSession = session;
        try {
            File file = verify();
            if (file != null) {
                installer.mainHandler.post(new FlowTask(installer, session, file, 1));
                // The finally block still runs on this return, so the cleanup happens on both
                // paths.
                return;
            }
        } catch (Exception e) {
            // an archive that cannot be read or parsed fails verification
        } finally {
            installer.workerThread = null;
            // Cleared only while it still names this session, so a newer session that replaced it
            // stays registered.
            if (AppRegistry.updateSession == session) {
                AppRegistry.updateSession = null;
            }
        }
        // Reached when verify returned null or threw, including an interrupted hash.
        installer.mainHandler.post(new DispatchRunnable(1, installer, session));
    }

    private File verify() throws Exception {
        // installer.state must be an UpdateVerificationState; otherwise the cast throws and run
        // treats that as a failure.
        UpdateVerificationState gate = (UpdateVerificationState) this.installer.state;
        Context context = this.installer.activity;
        File directory = this.installer.getUpdateDirectory();
        // Absolute but not normalized, so a ".." segment or a link makes it differ from its
        // canonical form; the size is checked before hashing and || stops at the first failed
        // test, so a wrong-size file is never hashed.
        File file = new File(this.request.path).getAbsoluteFile();
        // The path must name a regular file directly inside the update directory, reached without links.
        if (!Equality.areEqual(file.getCanonicalFile(), file) || !Equality.areEqual(file.getParentFile(), directory)
                || !file.isFile() || file.length() != this.request.size
                || !sha256(file).equalsIgnoreCase(this.request.sha256)) {
            return null;
        }
        PackageManager manager = context.getPackageManager();
        // API 28 and up report signing certificates; older releases only offer the signatures
        // flag.
        int flags = Build.VERSION.SDK_INT >= 28 ? PackageManager.GET_SIGNING_CERTIFICATES : PackageManager.GET_SIGNATURES;
        PackageInfo archiveInfo = manager.getPackageArchiveInfo(file.getPath(), flags);
        if (archiveInfo == null) {
            return null;
        }
        PackageSignatureInfo archive = AppUpdateInstaller.getSignatureInfo(archiveInfo);
        PackageSignatureInfo installed = AppUpdateInstaller.getSignatureInfo(manager.getPackageInfo(context.getPackageName(), flags));
        // Digests must be non-empty and equal to the installed app's; a version code equal to the
        // installed one is rejected, and the deadline is read after the slow hashing.
        if (!archive.packageName.equals(context.getPackageName()) || !archive.versionName.equals(this.version)
                || archive.digests.isEmpty() || !archive.digests.equals(installed.digests)
                || archive.versionCode <= installed.versionCode
                || ((TimeSource) gate.clock).now() >= this.session.expiresAt) {
            return null;
        }
        // Recorded on the session before the session is handed to FlowTask.
        this.session.targetVersionCode = archive.versionCode;
        return file;
    }

    private static String sha256(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] buffer = new byte[8192];
        try (InputStream input = new FileInputStream(file)) {
            // read returns -1 at end of stream; the interrupt check runs once per 8192-byte chunk,
            // and the InterruptedIOException it throws is caught in run.
            for (int read; (read = input.read(buffer)) >= 0; ) {
                if (Thread.currentThread().isInterrupted()) {
                    throw new InterruptedIOException();
                }
                digest.update(buffer, 0, read);
            }
        }
        // The digest's text form comes from DiagnosticsLambda kind 3 and is compared with the
        // request's value ignoring case.
        return ArrayUtils.joinToString(digest.digest(), new DiagnosticsLambda(3));
    }
}
