/*
 * Carries the barcode format bits across processes in the SafeParcelable layout: an object header,
 * then field 1 as a four-byte int.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** The scanner's options: the barcode formats to look for, as bits. */
public final class BarcodeScannerOptionsParcel extends SafeParcelableBase {
    public static final Parcelable.Creator<BarcodeScannerOptionsParcel> CREATOR = new Parcelable.Creator<BarcodeScannerOptionsParcel>() {
        @Override
        public BarcodeScannerOptionsParcel createFromParcel(Parcel parcel) {
            // end marks where this object's bytes stop; fields are read until the position reaches
            // it.
            int end = ParcelReader.validateObjectHeader(parcel);
            // If field 1 is absent, formats stays 0.
            int formats = 0;
            while (parcel.dataPosition() < end) {
                int header = ParcelReader.readHeader(parcel);
                // Each field's size lets the loop step over fields it does not know.
                int size = ParcelReader.fieldSize(parcel, header);
                int start = parcel.dataPosition();
                if (ParcelReader.fieldId(header) == 1) {
                    formats = parcel.readInt();
                }
                // Jumping to start plus size after every field keeps reading aligned, even when a
                // field is not a plain int.
                parcel.setDataPosition(start + size);
            }
            return new BarcodeScannerOptionsParcel(formats);
        }

        @Override
        public BarcodeScannerOptionsParcel[] newArray(int size) {
            return new BarcodeScannerOptionsParcel[size];
        }
    };
    public final int formats;

    public BarcodeScannerOptionsParcel(int formats) {
        this.formats = formats;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObject(20293, parcel);
        // Field 1 declares a size of 4 bytes, which matches the single writeInt that follows.
        ParcelWriter.writeFieldHeader(parcel, 1, 4);
        parcel.writeInt(formats);
        ParcelWriter.finishObject(start, parcel);
    }
}
