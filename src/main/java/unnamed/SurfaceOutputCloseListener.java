/*
 * Close listener that removes a closed output from the processor selected by kind.
 */
package unnamed;

import java.util.function.Consumer;

/**
 * An output of a surface processor closed: kind 1 for DefaultSurfaceProcessor, kind 2 for DualSurfaceProcessor, which stop drawing
 * into it.
 */
public final class SurfaceOutputCloseListener implements Consumer {
    public final int kind;
    public final Object processor;
    public final SurfaceOutput output;

    public SurfaceOutputCloseListener(int kind, Object processor, SurfaceOutput output) {
        this.kind = kind;
        this.processor = processor;
        this.output = output;
    }

    @Override
    public void accept(Object event) {
        // Any kind other than 1 is treated as a DualSurfaceProcessor; the event argument is
        // ignored and the stored output is removed.
        if (kind == 1) {
            ((DefaultSurfaceProcessor) processor).removeOutput(output);
        } else {
            ((DualSurfaceProcessor) processor).removeOutput(output);
        }
    }
}
