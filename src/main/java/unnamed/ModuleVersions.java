/*
 * Finds a module's version in two ways: from the descriptor class bundled with the app, and from
 * the system's module provider. Each way answers 0 on any failure, so callers compare plain ints.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/** The versions of a dynamically loaded module; 0 means none. */
public final class ModuleVersions {
    /** The version in the module descriptor bundled with the app, if there is one. */
    public static int localVersion(Context context, String moduleId) {
        // The descriptor class is looked up by name through the application's class loader, and
        // its package contains the module id.
        try {
            Class descriptor = context.getApplicationContext().getClassLoader()
                    .loadClass("com.google.android.gms.dynamite.descriptors." + moduleId + ".ModuleDescriptor");
            // The fields are static, so the receiver is null; a descriptor whose MODULE_ID differs
            // from the requested id counts as absent.
            if (!moduleId.equals(descriptor.getDeclaredField("MODULE_ID").get(null))) {
                return 0;
            }
            return descriptor.getDeclaredField("MODULE_VERSION").getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    /** The version Play services offers, asked from its module provider. */
    public static int remoteVersion(Context context, String moduleId, boolean force) {
        // force picks the staging path instead of the regular api path.
        Uri uri = Uri.parse("content://com.google.android.gms.chimera/" + (force ? "api_force_staging" : "api") + "/" + moduleId);
        Cursor cursor;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
        } catch (RuntimeException e) {
            return 0;
        }
        // The resolver gives a null cursor when no provider answers, and that also gives 0.
        if (cursor == null) {
            return 0;
        }
        try {
            // The version is the first column of the first row, an empty result gives 0, and
            // finally closes the cursor on every path.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
