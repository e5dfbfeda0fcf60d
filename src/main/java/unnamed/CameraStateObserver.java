package unnamed;

/**
 * An observer of a camera's state.
 */
public abstract class CameraStateObserver implements LiveDataObserver {
}
