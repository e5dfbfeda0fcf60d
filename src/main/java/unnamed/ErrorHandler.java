/*
 * Callback that receives the failed capture state and an integer error code.
 */
package unnamed;

/**
 * Told when a capture session built from a CameraCaptureState fails.
 */
public interface ErrorHandler {
    void onError(CameraCaptureState state, int error);
}
