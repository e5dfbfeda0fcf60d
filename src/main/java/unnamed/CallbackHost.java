/*
 * Holds the handler whose looper's thread runs the callbacks.
 */
package unnamed;

import android.os.Handler;

/** Runs callbacks on the looper of its handler. */
public final class CallbackHost {
    public final Handler handler;

    public CallbackHost(Handler handler) {
        this.handler = handler;
    }
}
