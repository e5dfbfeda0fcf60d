/*
 * Base for parcelables whose describeContents always reports no special contents.
 */
package unnamed;

import android.os.Parcelable;

/** A parcelable written in the safe-parcel layout: a header, then fields each with id and size. */
public abstract class SafeParcelableBase implements Parcelable {
    @Override
    public final int describeContents() {
        // Zero means the written data holds no file descriptors, and final stops subclasses from
        // changing that.
        return 0;
    }
}
