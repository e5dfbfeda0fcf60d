/*
 * Pairs a secure storage call with its result so a failure can be reported against it.
 */
package unnamed;

import android.util.Log;

/**
 * A secure storage method call and its result, answered once the storage is ready.
 */
public final class PendingCall {
    public final NamedValue call;
    public final CallResult result;

    public PendingCall(NamedValue call, CallResult result) {
        this.call = call;
        this.result = result;
    }

    public void fail(Throwable error) {
        // Reports a fixed message, the call's name and the error's stack trace as text.
        result.error("Exception encountered", (String) call.name, Log.getStackTraceString(error));
    }
}
