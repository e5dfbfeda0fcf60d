package unnamed;

/** The outcome a ResultCallback2 is given. */
public interface CallbackResult {
}
