/*
 * verify may return any Object; the caller decides what the returned value means.
 */
package unnamed;

/**
 * A one-argument function; callers cast the argument and the result.
 */
public interface StreamPredicate {
    Object verify(Object value);
}
