/*
 * Rebuilds a status value from the safe-parcel layout. It checks the object header, walks the
 * fields up to the object's end, keeps the code and up to three strings, and builds a StatusInfo
 * or a StatusParcel depending on kind.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads the safe parcels: kind 3 a StatusInfo, kind 27 a StatusParcel. */
public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        int code = 0;
        String[] strings = new String[3];
        // Each field's position is reset to its start plus its announced size, so unknown or
        // partly read fields are skipped exactly.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            int id = ParcelReader.fieldId(header);
            int size = ParcelReader.fieldSize(parcel, header);
            // start is taken after fieldSize, which may have read an extended size int.
            int start = parcel.dataPosition();
            if (id == 1) {
                code = parcel.readInt();
            } else if (id >= 2 && id <= (kind == 3 ? 2 : 4)) {
                strings[id - 2] = parcel.readString();
            }
            parcel.setDataPosition(start + size);
        }
        // A field whose size runs past the object's end leaves the position beyond that end, and
        // the read fails here.
        if (parcel.dataPosition() != end) {
            throw new android.os.BadParcelableException("Overread allowed size end=" + end);
        }
        // Fields that never appeared stay 0 or null.
        return kind == 3 ? new StatusInfo(code, strings[0]) : new StatusParcel(code, strings[0], strings[1], strings[2]);
    }

    @Override
    public Object[] newArray(int size) {
        return kind == 3 ? new StatusInfo[size] : new StatusParcel[size];
    }
}
