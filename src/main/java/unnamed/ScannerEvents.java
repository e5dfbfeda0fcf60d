package unnamed;

/**
 * The scanner's event stream: T is the emitter of the stream Dart listens to, null when none.
 */
public final class ScannerEvents implements EventStreamHandler {
    public Object T;

    @Override
    public void onListen(EventEmitter emitter) {
        T = emitter;
    }

    @Override
    public void onCancel() {
        T = null;
    }
}
