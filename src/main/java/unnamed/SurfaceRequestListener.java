/*
 * Callback that receives each camera surface request to fulfil.
 */
package unnamed;

/**
 * Provides the surface a camera's preview is drawn into.
 */
public interface SurfaceRequestListener {
    void configureSurface(SurfaceRequestHandle request);
}
