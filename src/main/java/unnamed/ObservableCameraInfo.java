package unnamed;

/**
 * Camera information whose state G() can be observed.
 */
public final class ObservableCameraInfo {
    public final LiveData state = new LiveData();

    public LiveData G() {
        return state;
    }
}
