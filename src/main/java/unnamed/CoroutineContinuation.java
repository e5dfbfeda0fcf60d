/*
 * Continuation frame for SuspendTask.execute: invokeStep stores the resumed value and re-enters
 * execute with this frame.
 */
package unnamed;

public final class CoroutineContinuation extends ContextContinuation {
    public int label;
    public Object result;
    public SuspendLocal captured;

    public CoroutineContinuation(Resumable gm) {
        super(gm);

    }

    @Override
    public final Object invokeStep(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE sets the sign bit and keeps label's low bits.
        int n = this.label | -2147483648;
        this.label = n;
        return SuspendTask.execute(null, null, this);
    }
}
