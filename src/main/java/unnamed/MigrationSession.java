/*
 * Bundles what one move to a new biometric cipher needs. It holds references only and does no work
 * itself, so the storage, target preferences and finishing task travel together.
 */
package unnamed;

import android.content.SharedPreferences;

/**
 * A move of the stored data to a new biometric cipher: the storage, the preferences the data is
 * written to, and the task told when the move ends.
 */
public final class MigrationSession {
    public final SecureStorage storage;
    public final SharedPreferences target;
    public final StorageTask callback;

    public MigrationSession(SecureStorage storage, SharedPreferences target, StorageTask callback) {
        this.storage = storage;
        this.target = target;
        this.callback = callback;
    }
}
