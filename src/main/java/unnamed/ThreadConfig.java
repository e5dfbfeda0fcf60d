/*
 * Carries one CameraDispatcher, fixed at construction and exposed as a public field.
 */
package unnamed;

/**
 * The threads camera work uses.
 */
public final class ThreadConfig {
    public final CameraDispatcher dispatcher;

    public ThreadConfig(CameraDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
}
