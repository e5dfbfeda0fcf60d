/*
 * Untyped one-argument function with the same shape as Transform.
 */
package unnamed;

/**
 * A function applied for its effect; its result is null.
 */
public interface VoidFunction {
    Object apply(Object input);
}
