/*
 * Service-side base: registers itself under the descriptor, checks the token on each user call and
 * hands the call to dispatchTransaction.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The service side of an AIDL interface; calls above the user range go to Binder. */
public abstract class BinderStub extends Binder implements IInterface {
    public BinderStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes above 0xFFFFFF, the last user code, are system transactions such as interface
        // queries, and they go to Binder unchanged.
        if (code > 0xFFFFFF) {
            return super.onTransact(code, data, reply, flags);
        }
        // A mismatched token throws SecurityException before any data is read.
        data.enforceInterface(getInterfaceDescriptor());
        return dispatchTransaction(code, data, reply, flags);
    }

    public abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException;
}
