/*
 * Names when a registered shutdown callback runs; SCOPE is the only kind.
 */
package unnamed;

/**
 * When a shutdown callback runs: SCOPE with the coroutine scopes.
 */
public enum CallbackKind {
    SCOPE
}
