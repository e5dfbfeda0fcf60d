/*
 * Turns binders into WrappedObjectHandle instances under one interface descriptor.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class WrappedObjects {
    public static final String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

    /** Null gives null; a local wrapper is reused, any other binder is wrapped in a proxy. */
    public static WrappedObjectHandle fromBinder(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // A binder in the same process returns its own interface, which is used directly; a remote
        // binder gives null here and is wrapped in a Proxy instead.
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof WrappedObjectHandle) {
            return (WrappedObjectHandle) local;
        }
        return new Proxy(binder);
    }

    public static final class Proxy extends BinderProxyBase implements WrappedObjectHandle {
        public Proxy(IBinder remote) {
            // The proxy carries the same descriptor, so its calls name the same interface.
            super(remote, DESCRIPTOR);
        }
    }
}
