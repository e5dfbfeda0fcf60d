/*
 * Builds a camera id's log text from CameraId- and the id's string form: id 0 gives CameraId-0,
 * null gives CameraId-null.
 */
package unnamed;

public final class CameraIds {
    private CameraIds() {
    }

    public static String format(Object id) {
        return "CameraId-" + id;
    }
}
