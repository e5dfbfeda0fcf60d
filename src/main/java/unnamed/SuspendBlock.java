/*
 * Holder for a suspend block whose invoke ignores both its argument and its fields.
 */
package unnamed;

/**
 * A block run by Dispatch.runOn. Kind 1 is empty: running it only waits for the work queued
 * before it.
 */
public final class SuspendBlock {
    public final int arity;
    public final Object captured;
    public final int kind;

    public SuspendBlock(int arity, Object captured, int kind) {
        this.arity = arity;
        this.captured = captured;
        this.kind = kind;
    }

    public Object invoke(Resumable completion) {
        // Finishes at once with VoidResult.INSTANCE and never suspends, whatever arity, captured
        // or kind hold.
        return VoidResult.INSTANCE;
    }
}
