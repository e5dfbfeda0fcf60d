/*
 * Exposes the camera's state as a live value.
 */
package unnamed;

/**
 * Camera information whose state can be observed.
 */
public final class ObservableCameraInfo {
    public final LiveData state = new LiveData();

    /**
     * Always returns the same live value.
     */
    public LiveData getCameraState() {
        return state;
    }
}
