/*
 * isActive reads the scope's volatile closed flag, so it turns false as soon as any thread closes
 * the scope.
 */
package unnamed;

/**
 * Runs capture work while its session scope is open.
 */
public final class ScopedRunner {
    public final SessionScope scope;

    public ScopedRunner(SessionScope scope) {
        this.scope = scope;
    }

    public boolean isActive() {
        return !scope.closed;
    }
}
