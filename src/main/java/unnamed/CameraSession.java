/*
 * Each session owns one SessionScope, made with it and always returned by scope().
 */
package unnamed;

/**
 * An open capture session of a camera.
 */
public final class CameraSession {
    private final SessionScope scope = new SessionScope();

    public SessionScope scope() {
        return scope;
    }
}
