/*
 * Unchecked, so it can leave channel handlers without throws clauses; the message becomes the
 * exception's own, and the code and details are kept as fields.
 */
package unnamed;

/**
 * An error envelope from the other side of a channel: code, message and details.
 */
public final class ChannelException extends RuntimeException {
    public final String code;
    public final Object details;

    public ChannelException(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
