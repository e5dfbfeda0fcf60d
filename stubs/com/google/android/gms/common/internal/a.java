// Stand-in for com.google.android.gms.common.internal.a, the base of Google Play services clients
// (play-services-base, not served). It keeps what a client is built with and the defaults a client
// may override; it connects to no service.
package com.google.android.gms.common.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public abstract class a {
    public final Context context;
    public final Looper looper;
    public final int serviceId;
    public final Object settings;
    public final Object connectedListener;
    public final Object failedListener;

    public a(Context context, Looper looper, int serviceId, Object settings, Object connectedListener, Object failedListener) {
        this.context = context;
        this.looper = looper;
        this.serviceId = serviceId;
        this.settings = settings;
        this.connectedListener = connectedListener;
        this.failedListener = failedListener;
    }

    /** The lowest Play services version the client works with. */
    public int d() {
        return 12451000;
    }

    /** The service interface over a binder. */
    public abstract IInterface m(IBinder binder);

    /** The features the client needs from the service. */
    public Object[] o() {
        return new Object[0];
    }

    /** Extra arguments of the service request. */
    public Bundle p() {
        return new Bundle();
    }

    /** The service interface's descriptor. */
    public abstract String r();

    /** The action that starts the service. */
    public abstract String s();

    /** Whether the service is looked up dynamically. */
    public boolean t() {
        return false;
    }
}
