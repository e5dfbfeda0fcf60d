package unnamed;

import java.util.function.Consumer;

/**
 * An output of a surface processor closed: kind 1 for uo, kind 2 for vr, which stop drawing
 * into it.
 */
public final class hg implements Consumer {
    public final int kind;
    public final Object processor;
    public final nt0 output;

    public hg(int kind, Object processor, nt0 output) {
        this.kind = kind;
        this.processor = processor;
        this.output = output;
    }

    @Override
    public void accept(Object event) {
        if (kind == 1) {
            ((uo) processor).removeOutput(output);
        } else {
            ((vr) processor).removeOutput(output);
        }
    }
}
