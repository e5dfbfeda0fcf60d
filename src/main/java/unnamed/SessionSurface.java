package unnamed;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A surface provided later: its termination future e completes once it is closed and no longer
 * used. The lock a guards the use count b and closed c.
 */
public class SessionSurface {
    public static final AtomicInteger USED_COUNT = new AtomicInteger(0);
    public static final AtomicInteger TOTAL_COUNT = new AtomicInteger(0);
    public final Object a = new Object();
    public int b;
    public boolean c;
    public final CompletableFuture e = new CompletableFuture();

    public SessionSurface() {
        TOTAL_COUNT.incrementAndGet();
    }

    public void printGlobalDebugCounts(int total, int used, String message) {
        CameraLogger.d("DeferrableSurface", message + "[total_surfaces=" + total + ", used_surfaces=" + used + "](" + this + "}");
    }
}
