/*
 * Holds a surface's use count and closed flag, to be read and changed under lock, and adds every
 * new instance to a shared total.
 */
package unnamed;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A surface provided later: its termination future completes once it is closed and no longer
 * used. The lock guards the use count and the closed flag.
 */
public class SessionSurface {
    /**
     * Shared by all instances; each constructor adds one to TOTAL_COUNT.
     */
    public static final AtomicInteger USED_COUNT = new AtomicInteger(0);
    public static final AtomicInteger TOTAL_COUNT = new AtomicInteger(0);
    public final Object lock = new Object();
    public int useCount;
    public boolean closed;
    public final CompletableFuture terminationFuture = new CompletableFuture();

    public SessionSurface() {
        TOTAL_COUNT.incrementAndGet();
    }

    public void printGlobalDebugCounts(int total, int used, String message) {
        // Logs the counts passed in, not the static counters, together with this surface's
        // toString.
        CameraLogger.debug("DeferrableSurface", message + "[total_surfaces=" + total + ", used_surfaces=" + used + "](" + this + "}");
    }
}
