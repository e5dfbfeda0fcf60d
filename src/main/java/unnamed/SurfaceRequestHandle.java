/*
 * Holds one camera surface request: the surface once it is provided, the callback that frees it,
 * and the transformation info state.
 */
package unnamed;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

/**
 * A camera's request for a surface of the given resolution. Once the camera no longer draws into
 * the provided surface, the release consumer is told on its executor. The transformation info
 * pending for the info listener is guarded by the lock.
 */
public final class SurfaceRequestHandle {
    public final Size resolution;
    public final BoundCamera camera;
    public final Object lock = new Object();
    // Whether the surface is the primary input of a dual-camera processor.
    public boolean primary = true;
    public Consumer infoListener;
    public Executor infoExecutor;
    public TransformationInfo pendingInfo;
    public Surface surface;
    public Executor releaseExecutor;
    public Consumer releaseConsumer;

    public SurfaceRequestHandle(Size resolution, BoundCamera camera) {
        this.resolution = resolution;
        this.camera = camera;
    }

    public void provideSurface(Surface surface, Executor executor, Consumer consumer) {
        // A surface can be provided only once; a second call throws and keeps the first surface.
        if (this.surface != null) {
            throw new IllegalStateException("Surface was already provided");
        }
        this.surface = surface;
        this.releaseExecutor = executor;
        this.releaseConsumer = consumer;
    }

    /**
     * Asks the camera for a new request, as when the provided surface is no longer valid.
     */
    public void invalidate() {
        camera.invalidate(this);
    }

    public void release() {
        // Nothing happens unless a surface and a consumer were provided.
        Consumer consumer = releaseConsumer;
        if (consumer != null) {
            // Cleared before posting, so repeated release calls notify the consumer only once.
            releaseConsumer = null;
            Surface used = surface;
            // The surface is read into a local first, so the consumer gets the surface that was
            // current when release ran.
            releaseExecutor.execute(() -> consumer.accept(used));
        }
    }
}
