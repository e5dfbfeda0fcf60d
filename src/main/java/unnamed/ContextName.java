/*
 * Context element that carries a coroutine's name and shows it as CoroutineName(name) in its
 * string form.
 */
package unnamed;

/**
 * Names the coroutines of a context in logs.
 */
public final class ContextName implements ContextElement {
    public final String name;

    public ContextName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "CoroutineName(" + name + ")";
    }
}
