/*
 * Implements four small interfaces in one class: it reads local and remote module versions through
 * ModuleVersions and chooses between them, passes byte arrays through unchanged, and declines to
 * supply message layouts.
 */
package unnamed;

import android.content.Context;

public final class DynamiteLoaderImpl implements DynamiteVersionSource, Transform, SelectionPolicy, LayoutFactory {
   public static DynamiteLoaderImpl INSTANCE;

   @Override
   public ModuleChoice loadModuleInfo(Context context, String moduleId, DynamiteVersionSource versions) {
      // For example, local 0 and remote 5 give choice 1, while local 3 gives choice -1 and the
      // remote version is never asked for; if both are 0, choice is left unset.
      ModuleChoice choice = new ModuleChoice();
      // a local version wins, otherwise the remote one is taken if present
      if((choice.localVersion = versions.getVersion(context, moduleId)) != 0) {
         choice.choice = -1;
         return choice;
      }

      if((choice.remoteVersion = versions.getRemoteVersion(context, moduleId, true)) != 0) {
         choice.choice = 1;
      }

      return choice;
   }

   @Override
   public Object apply(Object value) {
      // Only a cast, so a value that is not a byte array throws ClassCastException, and null
      // passes through.
      return (byte[])value;
   }

   @Override
   public int getVersion(Context context, String moduleId) {
      return ModuleVersions.localVersion(context, moduleId);
   }

   @Override
   public int getRemoteVersion(Context context, String moduleId, boolean force) {
      return ModuleVersions.remoteVersion(context, moduleId, force);
   }

   @Override
   public MessageLayout layoutFor(Class type) {
      // Pairs with isSupported, which reports false for every type.
      throw new IllegalStateException("This should never be called.");
   }

   @Override
   public boolean isSupported(Class type) {
      return false;
   }
}
