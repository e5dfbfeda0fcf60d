/*
 * Reads a package's signing signatures through PackageManager, throwing NameNotFoundException for
 * an unknown package name.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

public final class PackageSignatureReader extends CompatBase {
   // 64 is PackageManager.GET_SIGNATURES
   @Override
   public final Signature[] getSignatures(PackageManager manager, String packageName) throws PackageManager.NameNotFoundException {
      return manager.getPackageInfo(packageName, 64).signatures;
   }
}
