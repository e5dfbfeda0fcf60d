package unnamed;

/** A progress update of a session. */
public interface UpdatePayload {
}
