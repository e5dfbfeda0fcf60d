/*
 * Client side of the scanner creator binder interface. It packs the context and options into a
 * parcel, sends transaction 1 and wraps the binder it gets back as a scanner proxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class BarcodeScannerCreatorProxy extends BinderProxyBase implements BarcodeScannerCreatorApi {
    public BarcodeScannerCreatorProxy(IBinder remote) {
        super(remote, "com.google.mlkit.vision.barcode.aidls.IBarcodeScannerCreator");
    }

    /** Call 1: the context's binder and the options in, the scanner's binder out. A failed call throws RuntimeException. */
    @Override
    public IInterface newBarcodeScanner(WrappedObjectHandle context, BarcodeScannerOptionsParcel options) {
        Parcel data = obtain();
        // A null context is sent as a null binder.
        data.writeStrongBinder(context == null ? null : context.asBinder());
        if (options == null) {
            // A leading 0 or 1 tells the receiver whether an options object follows.
            data.writeInt(0);
        } else {
            data.writeInt(1);
            options.writeToParcel(data, 0);
        }
        Parcel reply;
        try {
            reply = transact(1, data);
        } catch (RemoteException e) {
            // transact has already recycled the request parcel, including on failure.
            throw e.rethrowAsRuntimeException();
        }
        try {
            IBinder scanner = reply.readStrongBinder();
            return scanner == null ? null : new BinderProxyBase(scanner, "com.google.mlkit.vision.barcode.aidls.IBarcodeScanner");
        } finally {
            // The reply is recycled even when reading the binder throws.
            reply.recycle();
        }
    }
}
