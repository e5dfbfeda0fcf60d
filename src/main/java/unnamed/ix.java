package unnamed;

/**
 * An error envelope from the other side of a channel: code, message and details.
 */
public final class ix extends RuntimeException {
    public final String code;
    public final Object details;

    public ix(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
