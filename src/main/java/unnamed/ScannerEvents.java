/*
 * onListen stores the stream's emitter and onCancel clears it, so emitter is null whenever no one
 * listens.
 */
package unnamed;

/**
 * The scanner's event stream: emitter is that of the stream Dart listens to, null when none.
 */
public final class ScannerEvents implements EventStreamHandler {
    public Object emitter;

    @Override
    public void onListen(EventEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onCancel() {
        emitter = null;
    }
}
