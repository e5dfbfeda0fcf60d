/*
 * Named key for looking up a context element. Equality is never overridden, so a lookup must use
 * the same instance, such as INTERCEPTOR.
 */
package unnamed;

public final class ContextKeys {
    public static final ContextKeys INTERCEPTOR = new ContextKeys("ContinuationInterceptor");
    public final String name;

    public ContextKeys(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
