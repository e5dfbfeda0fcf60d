/*
 * Unchecked exception for a failed delivery that carries a message and the underlying cause.
 */
package unnamed;

public final class DeliveryFailure extends RuntimeException {
    public DeliveryFailure(String message, Throwable cause) {
        super(message, cause);
    }
}
