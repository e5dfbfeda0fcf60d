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
        q30 q30;
        switch (this.mode) {
            case 0:
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    q30 = v91.d();
                } else if (Looper.myLooper() != null) {
                    Handler handler = new Handler(Looper.myLooper());
                    q30 = new q30(handler);
                } else {
                    q30 = null;
                }
                return q30;
            default:
                return 0L;
        }
    }
}
