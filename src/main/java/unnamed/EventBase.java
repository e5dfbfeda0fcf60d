package unnamed;

/** An event to send: a payload with its priority. */
public abstract class EventBase {
}
