/*
 * Chains asynchronous steps: apply maps an input to the future of the next step.
 */
package unnamed;

/**
 * Turns a value into a future of the next step.
 */
public interface AsyncTransform {
    PendingFuture apply(Object input);
}
