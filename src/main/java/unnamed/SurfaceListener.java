/*
 * Receives the whole map of surfaces by id on each change.
 */
package unnamed;

import java.util.Map;

/**
 * Told the surfaces by id whenever they change.
 */
public interface SurfaceListener {
    void onSurfacesChanged(Map surfaces);
}
