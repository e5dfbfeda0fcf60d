/*
 * Parcelable status made of a code and three strings, written field by field through ParcelWriter
 * and read back by the shared CREATOR.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class StatusParcel extends SafeParcelableBase {
    public static final Parcelable.Creator<StatusParcel> CREATOR = new ParcelCreator(27);
    public final int code;
    public final String title;
    public final String message;
    public final String details;

    public StatusParcel(int code, String title, String message, String details) {
        this.code = code;
        this.title = title;
        this.message = message;
        this.details = details;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The start value returned here has to be passed to finishObject, so every field write
        // must happen between the two calls.
        int start = ParcelWriter.beginObject(20293, parcel);
        int code = this.code;
        // The int field has no ParcelWriter helper here, so its header and value are written by
        // hand; field ids 1 to 4 must match what the reader expects.
        ParcelWriter.writeFieldHeader(parcel, 1, 4);
        parcel.writeInt(code);
        ParcelWriter.writeString(parcel, 2, this.title);
        ParcelWriter.writeString(parcel, 3, this.message);
        ParcelWriter.writeString(parcel, 4, this.details);
        ParcelWriter.finishObject(start, parcel);
    }
}
