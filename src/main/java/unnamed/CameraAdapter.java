package unnamed;

/**
 * A camera adapter holding its use case manager h.
 */
public final class CameraAdapter {
    public final UseCaseManager h;

    public CameraAdapter(UseCaseManager manager) {
        this.h = manager;
    }
}
