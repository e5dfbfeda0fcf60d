package unnamed;

/** The outcome a ResultListener is given. */
public interface CallbackResult {
}
