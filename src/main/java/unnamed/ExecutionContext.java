/*
 * Read-only lookup from ContextKeys to context elements, one key at a time.
 */
package unnamed;

public interface ExecutionContext {
    /** The element stored under key, or null. */
    ContextElement lookup(ContextKeys key);
}
