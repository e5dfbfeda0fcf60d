/*
 * An immutable record of one capture's three auto-control states, set once in the constructor and
 * read back unchanged through the getters, so a result can be shared between threads once built.
 */
package unnamed;

/**
 * The auto-focus, auto-exposure and auto-white-balance states a capture reported.
 */
public final class CameraCaptureResult {
    public final AfState afState;
    public final AeState aeState;
    public final AwbState awbState;

    public CameraCaptureResult(AfState afState, AeState aeState, AwbState awbState) {
        this.afState = afState;
        this.aeState = aeState;
        this.awbState = awbState;
    }

    public AfState getAfState() {
        return afState;
    }

    public AeState getAeState() {
        return aeState;
    }

    public AwbState getAwbState() {
        return awbState;
    }
}
