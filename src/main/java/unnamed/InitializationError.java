/*
 * Unchecked wrapper that carries a failure, checked or not, as its cause.
 */
package unnamed;

public final class InitializationError extends RuntimeException {
    public InitializationError(Throwable cause) {
        super(cause);
    }
}
