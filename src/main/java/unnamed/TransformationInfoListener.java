/*
 * Consumer that stores each transformation info it receives on the processor, replacing the one
 * stored before.
 */
package unnamed;

import java.util.function.Consumer;

/**
 * Kind 1: a surface request's transformation info reaches the processor DefaultSurfaceProcessor that took it.
 */
public final class TransformationInfoListener implements Consumer {
    public final int kind;
    public final Object processor;
    public final SurfaceRequestHandle request;

    public TransformationInfoListener(int kind, Object processor, SurfaceRequestHandle request) {
        this.kind = kind;
        this.processor = processor;
        this.request = request;
    }

    /**
     * The casts throw ClassCastException if processor or the argument is of another type.
     */
    @Override
    public void accept(Object info) {
        ((DefaultSurfaceProcessor) processor).transformation = (TransformationInfo) info;
    }
}
