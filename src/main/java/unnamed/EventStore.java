/*
 * Runs work on a SQLite database inside transactions and looks up a target's transport_contexts
 * row. inTransaction hands a StoreFunction the writable database from the helper. findContextId
 * takes that database as a parameter, so it can run inside such a function.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

/** The events waiting for upload, kept in SQLite. */
public final class EventStore {
    public static final PayloadEncoding DEFAULT_ENCODING = new PayloadEncoding("proto");
    public final SQLiteOpenHelper helper;
    public final StoreConfig config;

    public EventStore(SQLiteOpenHelper helper, StoreConfig config) {
        this.helper = helper;
        this.config = config;
    }

    public SQLiteDatabase getDb() {
        // getWritableDatabase opens or creates the database when needed and throws if it cannot.
        return helper.getWritableDatabase();
    }

    /** Runs the function on the database in one transaction and returns its result. */
    public Object inTransaction(StoreFunction function) {
        SQLiteDatabase db = getDb();
        db.beginTransaction();
        try {
            Object result = function.apply(db);
            // Marked successful only after apply returns; if apply throws, endTransaction rolls
            // the work back and the exception propagates.
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /** The id of the target's transport_contexts row, or null when it has none. */
    public static Long findContextId(SQLiteDatabase db, TransportTarget target) {
        // The trailing "extras " is completed below, because SQL cannot match a null column with
        // "= ?".
        String selection = "backend_name = ? and priority = ? and extras ";
        String[] args;
        // Priority is stored as its integer value, so it is bound as that value's decimal string.
        String priority = String.valueOf(PriorityCodes.toValue(target.priority));
        if (target.extras == null) {
            selection += "is null";
            args = new String[] {target.backendName, priority};
        } else {
            selection += "= ?";
            // Extras are compared as Base64 text with flag 0, Base64.DEFAULT, which adds line
            // breaks, so stored extras must have been encoded the same way to match.
            args = new String[] {target.backendName, priority, Base64.encodeToString(target.extras, 0)};
        }
        Cursor cursor = db.query("transport_contexts", new String[] {"_id"}, selection, args, null, null, null);
        try {
            // Only the first matching row is read; with no match the result is null.
            return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : null;
        } finally {
            // The cursor is closed even if reading the row throws.
            cursor.close();
        }
    }
}
