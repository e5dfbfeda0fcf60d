/*
 * Base for client proxies: holds the remote binder and the interface descriptor, builds request
 * parcels headed by the token and runs transactions.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Calls a service interface of another process through its binder. */
public class BinderProxyBase implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public BinderProxyBase(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /** A request parcel that starts with the interface token. */
    public final Parcel obtain() {
        Parcel data = Parcel.obtain();
        // The service side checks this token, so every request parcel must come from obtain.
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** Sends the call and returns the reply, after the service's exception, if any, is thrown. */
    public final Parcel transact(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            // Throws an exception the service wrote into the reply before any result is read.
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            // On a runtime failure the reply is recycled before rethrowing, because the caller
            // never receives it.
            reply.recycle();
            throw e;
        } finally {
            // The request is always recycled here, so callers must not touch data after transact.
            data.recycle();
        }
    }
}
