package unnamed;

import android.os.IInterface;

/** An object of another process passed as a binder (IObjectWrapper). */
public interface WrappedObjectHandle extends IInterface {
}
