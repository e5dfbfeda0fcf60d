/*
 * Gathers what camera work needs: a registry and coordinator created here; a factory, an executor
 * and an optional scheduler thread passed in; and an orientation tracker built from the context
 * only when the lazy value is first read.
 */
package unnamed;

import android.content.Context;
import android.os.HandlerThread;

import java.util.concurrent.Executor;

/**
 * The camera runtime: its factory, registry, coordinator and orientation tracker, the executor
 * camera work runs on, and the scheduler thread it may own.
 */
public final class CameraRuntime {
    public final CameraFactory streamController;
    public final CameraRegistry registry = new CameraRegistry();
    public final CameraCoordinator coordinator = new CameraCoordinator();
    public final LazyValue orientationMonitor;
    public final Executor executor;
    public final HandlerThread schedulerThread;

    public CameraRuntime(Context context, CameraFactory streamController, Executor executor, HandlerThread schedulerThread) {
        this.streamController = streamController;
        // The lambda captures the context, so the tracker can be built later without the runtime
        // keeping the context in a field.
        this.orientationMonitor = new LazyValue(() -> new OrientationTracker(context));
        this.executor = executor;
        this.schedulerThread = schedulerThread;
    }
}
