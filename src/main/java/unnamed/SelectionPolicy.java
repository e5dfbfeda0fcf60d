/*
 * Given the context, a module id and a source of versions, returns which copy of the module to
 * load.
 */
package unnamed;

import android.content.Context;

/** Picks the local or the remote copy of a dynamically loaded module. */
public interface SelectionPolicy {
    ModuleChoice loadModuleInfo(Context context, String moduleId, DynamiteVersionSource versions);
}
