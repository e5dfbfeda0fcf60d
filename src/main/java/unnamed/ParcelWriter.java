/*
 * Writes the safe-parcel layout that ParcelReader reads. beginObject reserves a header and a size
 * slot, finishObject fills in the size once the body is written, and writeString puts that pair
 * around one string.
 */
package unnamed;

import android.os.Parcel;

/**
 * Writes the safe-parcel layout. A header is one int, id in the low 16 bits and size in the high
 * 16 bits; a size of 0xFFFF or more is marked by 0xFFFF there and follows as its own int.
 */
public final class ParcelWriter {
    /** Starts an object or field whose size is filled in by finishObject; returns its start. */
    public static int beginObject(int id, Parcel parcel) {
        // The 0xFFFF marker forces the extended form, so the real size can be patched in later,
        // whatever it turns out to be.
        parcel.writeInt(id | 0xFFFF0000);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /**
     * start must be the value that beginObject returned for this same parcel.
     */
    public static void finishObject(int start, Parcel parcel) {
        int end = parcel.dataPosition();
        // The size slot sits just before start: if start is 8 and the body ends at 28, then 20 is
        // written at 4 and the position returns to 28.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void writeFieldHeader(Parcel parcel, int id, int size) {
        // A size of exactly 0xFFFF also takes the extended form, because the reader treats 0xFFFF
        // in the high bits as the marker; size 8 with id 3 packs to 0x00080003.
        if (size >= 0xFFFF) {
            parcel.writeInt(id | 0xFFFF0000);
            parcel.writeInt(size);
        } else {
            parcel.writeInt(size << 16 | id);
        }
    }

    /** A null string writes nothing, so the field reads back as absent. */
    public static void writeString(Parcel parcel, int id, String value) {
        if (value == null) {
            return;
        }
        int start = beginObject(id, parcel);
        parcel.writeString(value);
        finishObject(start, parcel);
    }
}
