/*
 * Runs the diagnostics export as two steps on two threads. Kind 0 runs on the worker: it writes
 * the recovered journals into a temporary cache file, stores it in the session and posts kind 1 to
 * the main handler. Kind 1 runs on the main thread: it rechecks that the session still owns a
 * PREPARING state, then opens the create-document screen. A build failure deletes the partial file
 * and posts a "failed" answer, and a stale or refused launch answers "unavailable".
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;

import ru.meldavia.app.MainActivity;

/**
 * Kind 0 builds the export file from the journals on the export worker; kind 1, on the main
 * thread, opens the create-document screen for it. A failed build answers "failed".
 */
public final class SaveRunnable implements Runnable {
    public final AppUpdateInstaller installer;
    public final PendingSession session;
    public final int kind;

    public SaveRunnable(AppUpdateInstaller installer, PendingSession session, int kind) {
        this.installer = installer;
        this.session = session;
        this.kind = kind;
    }

    @Override
    public void run() {
        AppUpdateInstaller installer = this.installer;
        PendingSession session = this.session;
        Activity activity = installer.activity;
        if (this.kind == 1) {
            InstallState state = (InstallState) installer.state;
            // Fails when the installer was cancelled, the activity is finishing, another session
            // now owns the state, or the state left PREPARING.
            if (installer.cancelled || activity.isFinishing() || state.owner != session.target || state.kind != InstallMode.PREPARING) {
                installer.onInstallFailed(session, "unavailable");
                return;
            }
            // Moves to PICKER before launching, so a repeat run for this session fails the
            // PREPARING check.
            state.kind = InstallMode.PICKER;
            Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE)
                    .setType("application/x-ndjson").putExtra(Intent.EXTRA_TITLE, "sample-studio-diagnostics.jsonl");
            try {
                // The chosen location returns through the activity's result under this request
                // code.
                activity.startActivityForResult(intent, MainActivity.REQUEST_CHOOSE_NEW_DEBUG_LOCATION);
            } catch (ActivityNotFoundException e) {
                installer.onInstallFailed(session, "unavailable");
            }
            return;
        }
        // Stays null until the temp file exists, so the failure path deletes only a file it
        // created.
        File file = null;
        try {
            file = File.createTempFile("diagnostics", ".jsonl", activity.getCacheDir());
            File filesDir = activity.getFilesDir();
            // try-with-resources closes the output before the file is published, so the main
            // thread sees complete contents.
            try (FileOutputStream output = new FileOutputStream(file)) {
                // The store is opened on filesDir, and a kind-4 Block writes the recovered
                // journals into output.
                new DiagnosticsStore(filesDir, new FileSystem(filesDir)).withRecoveredDiagnostics(new Block(4, output, new ContextHolder(activity)));
            }
            // Set before the post, and the field is volatile, so kind 1 on the main thread sees
            // the file.
            session.file = file;
            installer.mainHandler.post(new SaveRunnable(installer, session, 1));
        } catch (Exception e) {
            if (file != null) {
                file.delete();
            }
            ValueRef failed = new ValueRef();
            failed.value = "failed";
            // The failure is answered on the main thread through FlowTask kind 11, carrying
            // "failed" in a ValueRef.
            installer.mainHandler.post(new FlowTask(installer, session, failed, 11));
        }
    }
}
