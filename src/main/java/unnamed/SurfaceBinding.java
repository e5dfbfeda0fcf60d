/*
 * Immutable holder of the one surface id a stream output is bound to.
 */
package unnamed;

/**
 * Binds a stream output to the surface with id surfaceId.
 */
public final class SurfaceBinding {
    public final int surfaceId;

    public SurfaceBinding(int surfaceId) {
        this.surfaceId = surfaceId;
    }
}
