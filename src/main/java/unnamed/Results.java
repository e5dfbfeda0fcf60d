/*
 * Extracts the exception from a FailureValue; any other outcome gives null.
 */
package unnamed;

public final class Results {
    /** The exception of a failed outcome, or null for a value. */
    public static Throwable exceptionOf(Object outcome) {
        return outcome instanceof FailureValue ? ((FailureValue) outcome).exception : null;
    }
}
