/*
 * A runnable that, on each run, passes the camera it was built with to the listener's onRelease;
 * the kind value is only held alongside.
 */
package unnamed;

/**
 * Kind 0 tells the release listener that the active camera went idle.
 */
public final class CameraCallback implements Runnable {
    public final int kind;
    public final ReleaseListener listener;
    public final ActiveCamera camera;

    public CameraCallback(int kind, ReleaseListener listener, ActiveCamera camera) {
        this.kind = kind;
        this.listener = listener;
        this.camera = camera;
    }

    @Override
    public void run() {
        listener.onRelease(camera);
    }
}
