package unnamed;

/**
 * Opens and closes the event stream of an event channel.
 */
public interface EventStreamHandler {
    void onListen(EventEmitter emitter);

    void onCancel();
}
