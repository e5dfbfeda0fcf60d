package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The camera factory: its pipe a (made on first use), camera manager e and presence source f;
 * j is set once it is shut down.
 */
public final class tc {
    public final LazyValue a;
    public final ic e = new ic();
    public final kg0 f = new kg0();
    public final AtomicBoolean j = new AtomicBoolean(false);

    public tc(Producer pipe) {
        this.a = new LazyValue(pipe);
    }
}
