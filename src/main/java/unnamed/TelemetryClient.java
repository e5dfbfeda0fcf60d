/*
 * Play services client that binds to the client telemetry service, using the action and descriptor
 * strings below. It passes the configured api name as an extra argument on the service request.
 * The binder it gets back is turned into a TelemetryServiceProxy, reusing a local one when the
 * binder offers it.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class TelemetryClient extends com.google.android.gms.common.internal.GmsClient {
    /**
     * Read by getGetServiceRequestExtraArgs, which throws if it is null.
     */
    public final TelemetryOptions options;

    public TelemetryClient(Context context, Looper looper, ClientSettings settings, TelemetryOptions options, ConnectionListener connectedListener, ConnectionListener failedListener) {
        super(context, looper, 270, settings, connectedListener, failedListener);
        this.options = options;
    }

    @Override
    public final int getMinApkVersion() {
        return 203400000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        // With no binder there is no interface to return.
        if (iBinder == null) {
            return null;
        }
        // Must match the descriptor returned by getServiceDescriptor(), or local lookup fails and a
        // proxy is always built.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        // A local object of the proxy type is returned as is; anything else leads to a new proxy
        // wrapping the binder.
        if (queryLocalInterface instanceof TelemetryServiceProxy) {
            return (TelemetryServiceProxy) queryLocalInterface;
        }
        return new TelemetryServiceProxy(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService", 0);
    }

    @Override
    public final FeatureDescriptor[] getApiFeatures() {
        return FeatureSets.TELEMETRY;
    }

    @Override
    public final Bundle getGetServiceRequestExtraArgs() {
        TelemetryOptions telemetryOptions = this.options;
        // Throws if no options were given, before the bundle is built.
        telemetryOptions.getClass();
        Bundle bundle = new Bundle();
        String api = telemetryOptions.api;
        // "api" is added only when set, so a null api gives an empty bundle.
        if (api != null) {
            bundle.putString("api", api);
        }
        return bundle;
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean getUseDynamicLookup() {
        return true;
    }
}
