/*
 * Factory that maps a surface to the resource kept for it.
 */
package unnamed;

import android.view.Surface;

/**
 * Creates the resource held for a surface.
 */
public interface SurfaceResourceFactory {
    SurfaceResource create(Surface surface);
}
