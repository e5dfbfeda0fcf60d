package unnamed;

import android.os.Handler;
import android.os.Looper;

/** The executor of the main thread, made on first use. */
public final class v91 {
    public static volatile q30 main;

    public static q30 d() {
        if (main == null) {
            synchronized (v91.class) {
                if (main == null) {
                    main = new q30(new Handler(Looper.getMainLooper()));
                }
            }
        }
        return main;
    }
}
