/*
 * An enum with a single constant, so its one value serves as a unique sentinel.
 */
package unnamed;

/**
 * Returned by a suspending step that has not finished yet.
 */
public enum SuspendMarker {
    COROUTINE_SUSPENDED
}
