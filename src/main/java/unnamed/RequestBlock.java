/*
 * Posts a request's completion onto the camera dispatcher, so finish runs on that dispatcher
 * instead of the caller's thread. The captured and kind fields are not read by run.
 */
package unnamed;

/**
 * Kind 11 runs a camera request on the camera's dispatcher and marks it finished.
 */
public final class RequestBlock implements Runnable {
    public final CameraDispatcher dispatcher;
    public final CameraRequest request;
    public final Object captured;
    public final int kind;

    public RequestBlock(CameraDispatcher dispatcher, CameraRequest request, Object captured, int kind) {
        this.dispatcher = dispatcher;
        this.request = request;
        this.captured = captured;
        this.kind = kind;
    }

    @Override
    public void run() {
        dispatcher.execute(request::finish);
    }
}
