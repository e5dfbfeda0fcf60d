/*
 * Represents one camera: close only sets a flag, and release calls close and then returns the
 * shared NULL_RESULT future, so release does no other work.
 */
package unnamed;

/**
 * One camera: its id, the dispatcher its work runs on and its information; release closes it.
 */
public final class CameraHandle {
    public final Object id;
    public final CameraDispatcher dispatcher;
    public final ObservableCameraInfo info = new ObservableCameraInfo();
    /**
     * Volatile so that a close on one thread is seen at once by tasks on other threads that check
     * the flag.
     */
    public volatile boolean closed;

    public CameraHandle(Object id, CameraDispatcher dispatcher) {
        this.id = id;
        this.dispatcher = dispatcher;
    }

    public ObservableCameraInfo getCameraInfo() {
        return info;
    }

    public void close() {
        closed = true;
    }

    public PendingFuture release() {
        close();
        return CompletedFuture.NULL_RESULT;
    }
}
