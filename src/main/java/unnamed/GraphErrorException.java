/*
 * GraphState named "GRAPH_ERROR" that carries a camera error code and whether a retry will follow.
 */
package unnamed;

public final class GraphErrorException extends GraphState {
    public final int cameraError;
    public final boolean willAttemptRetry;

    public GraphErrorException(int cameraError, boolean willAttemptRetry) {
        super("GRAPH_ERROR");
        this.cameraError = cameraError;
        this.willAttemptRetry = willAttemptRetry;
    }

    @Override
    public final String toString() {
        // The code is printed through CameraErrors.describe, e.g. GRAPH_ERROR(cameraError=…,
        // willAttemptRetry=true).
        return this.name + "(cameraError=" + CameraErrors.describe(this.cameraError) + ", willAttemptRetry=" + this.willAttemptRetry + ")";
    }
}
