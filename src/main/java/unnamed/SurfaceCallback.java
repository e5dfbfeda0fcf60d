/*
 * Surface producer callback; whatever its kind, a newly available surface invalidates the held
 * request so the camera issues a new one.
 */
package unnamed;

import io.flutter.view.TextureRegistry;

/**
 * Kind 11: a texture's surface came back, so the preview asks the camera for a new surface
 * request.
 */
public final class SurfaceCallback implements TextureRegistry.SurfaceProducer.Callback {
    public final int kind;
    public final Object target;

    public SurfaceCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSurfaceAvailable() {
        ((SurfaceRequestHandle) target).invalidate();
    }
}
