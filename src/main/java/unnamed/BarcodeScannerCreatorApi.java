/*
 * Declares the remote call that makes a barcode scanner from a wrapped context and options.
 */
package unnamed;

import android.os.IInterface;

/** Creates barcode scanners in the scanner module (IBarcodeScannerCreator). */
public interface BarcodeScannerCreatorApi extends IInterface {
    IInterface newBarcodeScanner(WrappedObjectHandle context, BarcodeScannerOptionsParcel options);
}
