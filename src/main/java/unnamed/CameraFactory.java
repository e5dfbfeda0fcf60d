/*
 * Groups what a camera factory owns: the pipe built by the given producer, plus a manager state
 * and a presence source created with the factory; none of these is ever replaced, and the atomic
 * flag lets threads read and set shutdown without a lock.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The camera factory: its camera pipe (made on first use), camera manager and presence source;
 * shutDown is set once it is shut down.
 */
public final class CameraFactory {
    public final LazyValue cameraPipe;
    public final CameraManagerState cameraManager = new CameraManagerState();
    public final PipePresenceSource presenceSource = new PipePresenceSource();
    public final AtomicBoolean shutDown = new AtomicBoolean(false);

    public CameraFactory(Producer pipe) {
        this.cameraPipe = new LazyValue(pipe);
    }
}
