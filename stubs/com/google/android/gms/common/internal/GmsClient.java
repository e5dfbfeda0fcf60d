// Stand-in for com.google.android.gms.common.internal.GmsClient, the base of Google Play services
// clients (play-services-base, not served). It keeps what a client is built with and the defaults
// a client may override; it connects to no service.
package com.google.android.gms.common.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

/**
 * Keeps its constructor arguments in public fields and has no connect step, unlike the Play
 * services class, which binds to the service when the client connects.
 */
public abstract class GmsClient {
    public final Context context;
    public final Looper looper;
    public final int serviceId;
    public final Object settings;
    public final Object connectedListener;
    public final Object failedListener;

    public GmsClient(Context context, Looper looper, int serviceId, Object settings, Object connectedListener, Object failedListener) {
        this.context = context;
        this.looper = looper;
        this.serviceId = serviceId;
        this.settings = settings;
        this.connectedListener = connectedListener;
        this.failedListener = failedListener;
    }

    /** The lowest Play services version the client works with. */
    public int getMinApkVersion() {
        return 12451000;
    }

    /** The service interface over a binder. */
    public abstract IInterface createServiceInterface(IBinder binder);

    /** The features the client needs from the service. */
    public Object[] getApiFeatures() {
        return new Object[0];
    }

    /** Extra arguments of the service request. */
    public Bundle getGetServiceRequestExtraArgs() {
        return new Bundle();
    }

    /** The service interface's descriptor. */
    public abstract String getServiceDescriptor();

    /** The action that starts the service. */
    public abstract String getStartServiceAction();

    /** Whether the service is looked up dynamically. */
    public boolean getUseDynamicLookup() {
        return false;
    }
}
