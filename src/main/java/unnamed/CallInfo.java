/*
 * Passes a context and a preferences name together as one argument.
 */
package unnamed;

import android.content.Context;

/**
 * Where a secure storage call keeps its data: the context and the data preferences' name.
 */
public final class CallInfo {
    public final Context context;
    public final String name;

    public CallInfo(Context context, String name) {
        this.context = context;
        this.name = name;
    }
}
