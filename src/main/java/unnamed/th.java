package unnamed;

import java.util.function.Consumer;

/**
 * Kind 1: a surface request's transformation info reaches the processor uo that took it.
 */
public final class th implements Consumer {
    public final int kind;
    public final Object processor;
    public final SurfaceRequestHandle request;

    public th(int kind, Object processor, SurfaceRequestHandle request) {
        this.kind = kind;
        this.processor = processor;
        this.request = request;
    }

    @Override
    public void accept(Object info) {
        ((uo) processor).transformation = (d7) info;
    }
}
