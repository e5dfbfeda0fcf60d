/*
 * On each run, checks whether the active camera's camera has its closed flag set and, if so,
 * closes the usage counter; otherwise it does nothing, so a later run checks again.
 */
package unnamed;

/**
 * Kind 0 watches an active camera: once its camera has closed, its usage counter closes too.
 */
public final class CameraTask implements Runnable {
    public final ActiveCamera camera;
    public final Object captured;
    public final int kind;

    public CameraTask(ActiveCamera camera, Object captured, int kind) {
        this.camera = camera;
        this.captured = captured;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (camera.camera.closed) {
            camera.usage.close();
        }
    }
}
