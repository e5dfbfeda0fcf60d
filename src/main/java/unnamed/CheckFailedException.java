/*
 * An unchecked exception carrying only the message of a failed check.
 */
package unnamed;

public final class CheckFailedException extends RuntimeException {
    public CheckFailedException(String message) {
        super(message);
    }
}
