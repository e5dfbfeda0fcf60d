/*
 * Binder stub for creating barcode scanners: asInterface gives the in-process implementation when
 * the binder has one and a proxy otherwise, and dispatchTransaction turns a code-1 call into
 * newBarcodeScanner and writes the result back.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class BarcodeScannerCreatorStub extends BinderStub implements BarcodeScannerCreatorApi {

    public BarcodeScannerCreatorStub(String str) {
        super(str);
    }

    public static BarcodeScannerCreatorApi asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.mlkit.vision.barcode.aidls.IBarcodeScannerCreator");
        return queryLocalInterface instanceof BarcodeScannerCreatorApi ? (BarcodeScannerCreatorApi) queryLocalInterface : new BarcodeScannerCreatorProxy(iBinder);
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply, int flags) {
        // Any other code returns false, leaving it unhandled here.
        if (code != 1) {
            return false;
        }
        WrappedObjectHandle context = WrappedObjects.fromBinder(parcel.readStrongBinder());
        BarcodeScannerOptionsParcel options = (BarcodeScannerOptionsParcel) ParcelReader.readTypedObject(parcel, BarcodeScannerOptionsParcel.CREATOR);
        ParcelReader.enforceNoDataAvail(parcel);
        IInterface newBarcodeScanner = newBarcodeScanner(context, options);
        reply.writeNoException();
        // A null scanner is written as a null binder, so the caller still reads a full reply.
        if (newBarcodeScanner == null) {
            reply.writeStrongBinder(null);
        } else {
            reply.writeStrongBinder(newBarcodeScanner.asBinder());
        }
        return true;
    }
}
