/*
 * Completes a pending secure storage call once its cipher work ends. call.tertiary holds the
 * PendingCall, call.secondary its StorageConfig and call.primary the storage. Success passes the
 * value straight through. Failure either deletes all data and reports success, or reports the
 * error.
 */
package unnamed;

import android.util.Log;

/**
 * Answers a secure storage call (call, a FileSystem running it) when its cipher work ends: kind 0
 * a write, 1 a read, 2 a readAll. A failure resets the stored data when the call asks for reset on
 * error.
 */
public final class ReplyCallback implements ResultCallback {
    /**
     * Indexed by kind, so kind must be 0, 1 or 2, or onError throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[] OPERATIONS = {"write", "read", "readAll"};
    public final FileSystem call;
    public final int kind;

    public ReplyCallback(FileSystem call, int kind) {
        this.call = call;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object value) {
        ((PendingCall) call.tertiary).result.success(value);
    }

    @Override
    public void onError(Exception error) {
        PendingCall pending = (PendingCall) call.tertiary;
        Log.e("FlutterSecureStorage", OPERATIONS[kind] + " failed", error);
        // With resetOnError, the call still succeeds after a wipe; the original error is only
        // logged.
        if (((StorageConfig) call.secondary).resetOnError) {
            try {
                ((SecureStorage) call.primary).deleteAll();
                pending.result.success("Data has been reset");
            } catch (Exception e) {
                // If the wipe itself fails, its exception is reported instead of the original
                // error.
                pending.fail(e);
            }
        } else {
            pending.fail(error);
        }
    }
}
