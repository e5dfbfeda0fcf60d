/*
 * Supplies a per-thread value: in mode 0 an executor for the current thread's looper, and in every
 * other mode 0L.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class LooperLocal extends ThreadLocal {
    public final int mode;

    public LooperLocal(int i) {
        super();
        this.mode = i;
    }

    @Override // java.lang.ThreadLocal
    public final Object initialValue() {
        HandlerExecutor HandlerExecutor;
        switch (this.mode) {
            case 0:
                // The main thread reuses the shared main executor. Another looper thread gets its
                // own handler executor, built once because ThreadLocal caches it. A thread without
                // a looper gets null.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    HandlerExecutor = MainExecutorHolder.mainThreadExecutor();
                } else if (Looper.myLooper() != null) {
                    Handler handler = new Handler(Looper.myLooper());
                    HandlerExecutor = new HandlerExecutor(handler);
                } else {
                    HandlerExecutor = null;
                }
                return HandlerExecutor;
            default:
                return 0L;
        }
    }
}
