/*
 * Singleton context whose lookup finds nothing for any key.
 */
package unnamed;

/**
 * The context without elements.
 */
public final class EmptyContext implements ExecutionContext {
    public static final EmptyContext INSTANCE = new EmptyContext();

    private EmptyContext() {
    }

    @Override
    public ContextElement lookup(ContextKeys key) {
        return null;
    }
}
