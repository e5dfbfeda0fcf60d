/*
 * Holds a scope's context and cancels the scope by setting the flag on each supervisor element
 * inside that context.
 */
package unnamed;

/**
 * A scope coroutines are launched in; cancelling it cancels its supervisor.
 */
public final class CoroutineScopeRef {
    public final ContextElement context;

    public CoroutineScopeRef(ContextElement context) {
        this.context = context;
    }

    public void cancel() {
        // Only a composite context is searched, so a single bare element is left untouched by
        // cancel, even when it is a supervisor.
        if (context instanceof ContextElements) {
            for (Object element : ((ContextElements) context).elements) {
                if (element instanceof SupervisorContext) {
                    ((SupervisorContext) element).cancelled = true;
                }
            }
        }
    }
}
