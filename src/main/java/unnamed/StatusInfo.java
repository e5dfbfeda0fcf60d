/*
 * Parcelable status holding an int code and a message.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class StatusInfo extends SafeParcelableBase {
    public static final Parcelable.Creator<StatusInfo> CREATOR = new ParcelCreator(3);
    public final int statusCode;
    public final String message;

    public StatusInfo(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Writes statusCode as field 1 with a 4-byte size for one int and message as field 2,
        // inside an object header that finishObject closes.
        int header = ParcelWriter.beginObject(20293, parcel);
        ParcelWriter.writeFieldHeader(parcel, 1, 4);
        parcel.writeInt(this.statusCode);
        ParcelWriter.writeString(parcel, 2, this.message);
        ParcelWriter.finishObject(header, parcel);
    }
}
