/*
 * The list is not synchronized itself; CaptureBuilder adds to it only while holding the registry
 * object's monitor.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The captures submitted so far, in order.
 */
public final class CaptureRegistry {
    public final ArrayList captures = new ArrayList();
}
