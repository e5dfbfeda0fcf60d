package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The camera factory: its pipe a (made on first use), camera manager e and presence source f;
 * j is set once it is shut down.
 */
public final class CameraFactory {
    public final LazyValue a;
    public final CameraManagerState e = new CameraManagerState();
    public final PipePresenceSource f = new PipePresenceSource();
    public final AtomicBoolean j = new AtomicBoolean(false);

    public CameraFactory(Producer pipe) {
        this.a = new LazyValue(pipe);
    }
}
