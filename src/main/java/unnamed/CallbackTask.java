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

    @Override
    public void run() {
        this.file.delete();
    }
}
