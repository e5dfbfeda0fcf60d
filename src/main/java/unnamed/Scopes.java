/*
 * Each call wraps the context element in a new CoroutineScopeRef.
 */
package unnamed;

public final class Scopes {
    private Scopes() {
    }

    public static CoroutineScopeRef of(ContextElement context) {
        return new CoroutineScopeRef(context);
    }
}
