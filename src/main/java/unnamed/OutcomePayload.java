package unnamed;

/** The final outcome of a session. */
public interface OutcomePayload {
}
