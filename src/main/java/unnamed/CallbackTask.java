/*
 * Runs one of two cleanups, chosen by the owner's type: cancelling an AudioRestrictionController's
 * scope, or deleting a file.
 */
package unnamed;

import java.io.File;

/**
 * Deletes a leftover diagnostic export file on the installer's worker.
 */
public final class CallbackTask implements Runnable {
    public final Object owner;
    public final File file;

    public CallbackTask(AppUpdateInstaller installer, File file) {
        this.owner = installer;
        this.file = file;
    }

    /**
     * Kind 0 cancels the scope of an AudioRestrictionController at shutdown.
     */
    public CallbackTask(int kind, Object owner) {
        // kind is not stored; only the owner's type decides what run does.
        this.owner = owner;
        this.file = null;
    }

    @Override
    public void run() {
        if (this.owner instanceof AudioRestrictionController) {
            ((AudioRestrictionController) this.owner).scope.cancel();
            return;
        }
        // Any other owner deletes the file; the kind constructor leaves file null, so it must be
        // given an AudioRestrictionController.
        this.file.delete();
    }
}
