/*
 * Reads safe-parcel headers. readHeader takes the int, fieldId and fieldSize split it, and
 * validateObjectHeader uses them to set the bounds of an object before its fields are walked. The
 * AIDL helpers read typed objects and check that nothing is left unread.
 */
package unnamed;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

/** Reads the safe-parcel layout that ParcelWriter writes, and typed objects of AIDL calls. */
public final class ParcelReader {
    /** Reads a field header and returns it; fieldSize gives the size it announces. */
    public static int readHeader(Parcel parcel) {
        return parcel.readInt();
    }

    public static int fieldId(int header) {
        // The id is the low 16 bits, so header 0x00080003 has id 3.
        return header & 0xFFFF;
    }

    public static int fieldSize(Parcel parcel, int header) {
        // When the high bits are all 0xFFFF, the size follows as the next int, so this must be
        // called exactly once per header and before the field body; otherwise header 0x00080003
        // gives size 8.
        return (header & 0xFFFF0000) != 0xFFFF0000 ? header >>> 16 & 0xFFFF : parcel.readInt();
    }

    /** Checks the object header and returns the position where the object ends. */
    public static int validateObjectHeader(Parcel parcel) {
        int header = readHeader(parcel);
        int size = fieldSize(parcel, header);
        // The start is taken after any extended size int, which matches how the writer measures.
        int start = parcel.dataPosition();
        if (fieldId(header) != 20293) {
            throw new BadParcelableException("Expected object header. Got 0x" + Integer.toHexString(header));
        }
        int end = start + size;
        // An end below start catches a size so large that the sum wraps around, and an end beyond
        // the data catches a parcel that is too short.
        if (end < start || end > parcel.dataSize()) {
            throw new BadParcelableException("Size read is invalid start=" + start + " end=" + end);
        }
        return end;
    }

    /** A typed object as AIDL writes it: 0 for null, else 1 and the object. */
    public static Parcelable readTypedObject(Parcel parcel, Parcelable.Creator creator) {
        // The creator reads straight after the marker int.
        return parcel.readInt() == 0 ? null : (Parcelable) creator.createFromParcel(parcel);
    }

    public static void enforceNoDataAvail(Parcel parcel) {
        int available = parcel.dataAvail();
        // Any bytes left unread after a call's expected data are rejected.
        if (available > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + available);
        }
    }
}
