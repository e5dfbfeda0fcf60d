/*
 * Ties a save call's target and result to its later export file.
 */
package unnamed;

import java.io.File;

/**
 * One save call waiting for its answer, with the export file once it is built.
 */
public final class PendingSession {
    public final InstallTarget target;
    public final CallResult result;
    /**
     * Volatile because the export worker sets it before posting to the main thread.
     */
    public volatile File file;

    public PendingSession(InstallTarget target, CallResult result) {
        this.target = target;
        this.result = result;
    }
}
