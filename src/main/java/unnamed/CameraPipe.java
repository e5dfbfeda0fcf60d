package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A camera pipe, released once: a.e holds its device manager, c guards d.
 */
public final class CameraPipe {
    public static final class Components {
        public final AtomicReference e = new AtomicReference();
    }

    public final Components a = new Components();
    public final Object c = new Object();
    public boolean d;
}
