/*
 * Tracks one output surface's single close and its one listener, with this object's monitor
 * guarding both.
 */
package unnamed;

import android.view.Surface;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

/**
 * An output surface of a surface processor; whoever takes the surface is told on its executor
 * when the output closes.
 */
public final class SurfaceOutput {
    public final Surface surface;
    public Executor closeExecutor;
    public Consumer closeListener;
    public boolean closed;

    public SurfaceOutput(Surface surface) {
        this.surface = surface;
    }

    /**
     * Registers the close listener and its executor, replacing any earlier ones; closed is not
     * checked, so a listener registered after close is never notified.
     */
    public Surface getSurface(Executor executor, Consumer listener) {
        synchronized (this) {
            closeExecutor = executor;
            closeListener = listener;
        }
        return surface;
    }

    public void close() {
        Consumer listener;
        synchronized (this) {
            // Only the first close notifies; later calls return here.
            if (closed) {
                return;
            }
            closed = true;
            listener = closeListener;
        }
        if (listener != null) {
            // The listener runs on its executor outside the lock, so its code never holds this
            // object's monitor.
            closeExecutor.execute(() -> listener.accept(this));
        }
    }
}
