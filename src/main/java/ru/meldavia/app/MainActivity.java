/*
 * Links the activity's lifecycle to an update-install task, a shared update session and a shared
 * transfer controller, and routes two picker results. Pausing disables and cancels pauseTask's
 * verification, stops the update session's runner, and marks the controller as not resumed, but
 * only when this activity owns the controller. Resuming re-enables verification unless its state
 * is closed, and starts any deferred transfer. A result for REQUEST_CHOOSE_NEW_DEBUG_LOCATION
 * moves copyTask from PICKER to COPYING and submits a FlowTask. A result for REQUEST_PICK_LOG
 * hands a document id, or an error, to documentPicker's pending callback.
 */
package ru.meldavia.app;

import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.util.Objects;
import java.util.concurrent.RejectedExecutionException;

import unnamed.AppRegistry;
import unnamed.AppUpdateInstaller;
import unnamed.BaseActivity;
import unnamed.ArchiveChannel;
import unnamed.Equality;
import unnamed.FlowTask;
import unnamed.InstallMode;
import unnamed.InstallState;
import unnamed.InstallTarget;
import unnamed.InstallRunnable;
import unnamed.JobRunner;
import unnamed.PendingSession;
import unnamed.CallResult;
import unnamed.Strings;
import unnamed.TransferExecutionController;
import unnamed.TransferRegistry;
import unnamed.UpdateVerificationState;
import unnamed.UpdateSession;

public final class MainActivity extends BaseActivity {
    /**
     * The two codes must stay distinct, because onActivityResult chooses its branch by request
     * code.
     */
    public static final int REQUEST_PICK_LOG = 4192;
    public static final int REQUEST_CHOOSE_NEW_DEBUG_LOCATION = 4193;

    public ArchiveChannel documentPicker;
    public AppUpdateInstaller copyTask;
    public AppUpdateInstaller pauseTask;

    @Override
    public void onPause() {
        AppUpdateInstaller currentPauseTask = pauseTask;
        if (currentPauseTask != null) {
            UpdateVerificationState state = (UpdateVerificationState) currentPauseTask.state;
            // Verification is disabled and its token cleared before cancel.
            state.enabled = false;
            state.activeToken = null;
            currentPauseTask.cancel();
        }
        UpdateSession currentUpdateSession = AppRegistry.updateSession;
        if (currentUpdateSession != null) {
            InstallRunnable job = currentUpdateSession.job;
            if (job != null) {
                JobRunner runner = job.runner;
                if (runner != null) {
                    runner.stop();
                }
            }
        }
        TransferExecutionController controller = TransferRegistry.controller;
        // The owner is compared by identity, so only the activity that owns the controller changes
        // its resumed flag.
        if (controller != null && controller.owner.get() == this) {
            controller.resumed = false;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUpdateInstaller currentPauseTask = pauseTask;
        if (currentPauseTask != null) {
            UpdateVerificationState state = (UpdateVerificationState) currentPauseTask.state;
            // A closed state stays disabled and loses its token, and an open state is re-enabled.
            boolean paused = state.closed;
            state.enabled = !paused;
            if (paused) state.activeToken = null;
        }
        TransferExecutionController controller = TransferRegistry.controller;
        if (controller != null && controller.owner.get() == this) {
            controller.resumed = true;
            // Runs a start that was deferred while the activity was paused.
            if (controller.startPending) controller.resumePendingStart();
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        Objects.requireNonNull(permissions);
        Objects.requireNonNull(grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        TransferExecutionController controller = TransferRegistry.controller;
        // The permission result reuses REQUEST_CHOOSE_NEW_DEBUG_LOCATION as its code. The start is
        // marked pending and runs now only if resumed; otherwise onResume runs it.
        if (controller != null && requestCode == REQUEST_CHOOSE_NEW_DEBUG_LOCATION) {
            controller.startPending = true;
            if (controller.resumed) controller.resumePendingStart();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppUpdateInstaller copyTask = this.copyTask;
        // If copyTask is null, this code falls through to the picker branch. There it does not
        // equal REQUEST_PICK_LOG, so super handles it.
        if (copyTask != null && requestCode == REQUEST_CHOOSE_NEW_DEBUG_LOCATION) {
            PendingSession pendingSession = (PendingSession) copyTask.pendingSession;
            if (pendingSession == null || copyTask.cancelled) {
                return;
            }
            InstallState pickerState = (InstallState) copyTask.state;
            // A stale result is ignored when the task's state no longer belongs to this session's
            // target or has left picker mode.
            if (pickerState.owner != pendingSession.target || pickerState.kind != InstallMode.PICKER) {
                return;
            }
            // Any result other than RESULT_OK, for example RESULT_CANCELED, reports "cancelled".
            if (resultCode != RESULT_OK) {
                copyTask.onInstallFailed(pendingSession, "cancelled");
                return;
            }
            Uri uri = data != null ? data.getData() : null;
            // Only content URIs with a non-blank authority are accepted. A null URI yields a null
            // scheme and fails here, and the short-circuit means getAuthority is never called on
            // null.
            if (!"content".equals(uri != null ? uri.getScheme() : null)
                    || uri.getAuthority() == null || Strings.isBlank(uri.getAuthority())) {
                copyTask.onInstallFailed(pendingSession, "failed");
                return;
            }
            InstallState state = (InstallState) copyTask.state;
            InstallTarget owner = null;
            // The move from PICKER to COPYING happens only here. If the kind has already changed,
            // owner stays null, differs from the target, and the method returns.
            if (state.kind == InstallMode.PICKER) {
                state.kind = InstallMode.COPYING;
                owner = (InstallTarget) state.owner;
            }
            if (owner != pendingSession.target) {
                return;
            }
            try {
                copyTask.executor.execute(new FlowTask(copyTask, pendingSession, uri, 10));
            } catch (RejectedExecutionException ignored) {
                copyTask.onInstallFailed(pendingSession, "failed");
            }
            return;
        }
        ArchiveChannel picker = documentPicker;
        if (picker == null || requestCode != REQUEST_PICK_LOG) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        Uri uri = data != null ? data.getData() : null;
        String documentId = null;
        // A document id is taken only for an OK result from the picker's own authority, and a URI
        // that cannot be parsed leaves it null.
        if (resultCode == RESULT_OK
                && Equality.equal(uri != null ? uri.getAuthority() : null, picker.documentsAuthority())) {
            try {
                documentId = DocumentsContract.getDocumentId(uri);
            } catch (Exception ignored) {
                documentId = null;
            }
        }
        // An OK result from any other authority reports an error. Every other case calls success,
        // including a cancelled pick, which passes a null id.
        if (resultCode == RESULT_OK
                && !Equality.equal(uri != null ? uri.getAuthority() : null, picker.documentsAuthority())) {
            CallResult callback = picker.pendingResult;
            if (callback != null) {
                callback.error(
                        "archive", "Выберите запись в разделе Sample Studio", null);
            }
        } else {
            CallResult callback = picker.pendingResult;
            if (callback != null) {
                callback.success(documentId);
            }
        }
        // Clearing the callback stops a later result from answering the same request twice.
        picker.pendingResult = null;
    }
}
