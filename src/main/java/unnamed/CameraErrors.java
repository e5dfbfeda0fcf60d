/*
 * Turns a numeric camera error into a readable name by indexing a fixed table of thirteen names,
 * indices 0 to 12.
 */
package unnamed;

public final class CameraErrors {
    private static final String[] NAMES = {"ERROR_UNDETERMINED", "ERROR_CAMERA_IN_USE", "ERROR_CAMERA_LIMIT_EXCEEDED", "ERROR_CAMERA_DISABLED",
            "ERROR_CAMERA_DEVICE", "ERROR_CAMERA_SERVICE", "ERROR_CAMERA_DISCONNECTED", "ERROR_ILLEGAL_ARGUMENT_EXCEPTION", "ERROR_SECURITY_EXCEPTION",
            "ERROR_GRAPH_CONFIG", "ERROR_DO_NOT_DISTURB_ENABLED", "ERROR_UNKNOWN_EXCEPTION", "ERROR_CAMERA_OPENER"};

    private CameraErrors() {
    }

    public static String describe(int error) {
        // The range check keeps out bad codes: 1 gives ERROR_CAMERA_IN_USE, while 13 or -1 give
        // text such as CameraError(value=13) instead of throwing.
        return error >= 0 && error < NAMES.length ? NAMES[error] : "CameraError(value=" + error + ")";
    }
}
