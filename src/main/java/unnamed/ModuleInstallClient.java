/*
 * Play services client for the module-install service: it supplies the service interface
 * descriptor and start action, wraps the connected binder, and reports dynamic lookup, a minimum
 * service APK version and its API features to the base client.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class ModuleInstallClient extends com.google.android.gms.common.internal.GmsClient {
    public ModuleInstallClient(Context context, Looper looper, int i, ClientSettings settings, ConnectionListener callbacks, ConnectionFailedListener failureListener) {
        super(context, looper, i, settings, callbacks, failureListener);
    }

    @Override // com.google.android.gms.common.internal.GmsClient
    public final String getServiceDescriptor() {
        return "com.google.android.gms.common.moduleinstall.internal.IModuleInstallService";
    }

    @Override // com.google.android.gms.common.internal.GmsClient
    public final String getStartServiceAction() {
        // Action used to start the service whose interface is named by the descriptor above.
        return "com.google.android.gms.chimera.container.moduleinstall.ModuleInstallService.START";
    }

    @Override // com.google.android.gms.common.internal.GmsClient
    public final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder gives no interface; a binder already carrying a local
        // ModuleInstallServiceProxy is returned as is, and any other binder is wrapped in a new
        // proxy.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.moduleinstall.internal.IModuleInstallService");
        if (queryLocalInterface instanceof ModuleInstallServiceProxy) {
            return (ModuleInstallServiceProxy) queryLocalInterface;
        }
        // The descriptor must match the one returned by getServiceDescriptor and queried above.
        return new ModuleInstallServiceProxy(iBinder, "com.google.android.gms.common.moduleinstall.internal.IModuleInstallService", 0);
    }

    @Override // com.google.android.gms.common.internal.GmsClient
    public final boolean getUseDynamicLookup() {
        return true;
    }

    @Override // com.google.android.gms.common.internal.GmsClient
    public final int getMinApkVersion() {
        return 17895000;
    }

    @Override // com.google.android.gms.common.internal.GmsClient
    public final FeatureDescriptor[] getApiFeatures() {
        return ModuleInstallApiFeatures.ALL;
    }
}
