/*
 * Subclasses supply getSignatures in the way the running platform supports; an unknown package
 * name ends in NameNotFoundException thrown to the caller.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

/** Reads package facts in the way the running platform supports. */
public abstract class CompatBase {
    public abstract Signature[] getSignatures(PackageManager manager, String packageName)
            throws PackageManager.NameNotFoundException;
}
