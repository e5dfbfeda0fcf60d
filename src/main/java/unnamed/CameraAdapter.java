/*
 * Holds the use case manager given at construction; the field is final and never replaced.
 */
package unnamed;

/**
 * A camera adapter holding its use case manager.
 */
public final class CameraAdapter {
    public final UseCaseManager useCaseManager;

    public CameraAdapter(UseCaseManager manager) {
        this.useCaseManager = manager;
    }
}
