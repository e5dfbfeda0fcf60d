/*
 * Supplies a module's version numbers for a context: the local copy's, and a remote one whose
 * lookup takes a force flag.
 */
package unnamed;

import android.content.Context;

public interface DynamiteVersionSource {
   int getRemoteVersion(Context context, String moduleId, boolean force);

   int getVersion(Context context, String moduleId);
}
