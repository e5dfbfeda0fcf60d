/*
 * Cleanup callback, run with the result of an input surface's use, that detaches and releases that
 * surface's texture and Surface and lowers the processor's count of live input surfaces.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.function.Consumer;

/**
 * The camera no longer draws into an input surface of DefaultSurfaceProcessor: its texture and surface are released.
 */
public final class InputSurfaceRelease implements Consumer {
    public final DefaultSurfaceProcessor processor;
    public final SurfaceRequestHandle request;
    public final SurfaceTexture texture;
    public final Surface surface;

    public InputSurfaceRelease(DefaultSurfaceProcessor processor, SurfaceRequestHandle request, SurfaceTexture texture, Surface surface) {
        this.processor = processor;
        this.request = request;
        this.texture = texture;
        this.surface = surface;
    }

    @Override
    public void accept(Object result) {
        // The frame listener is cleared first so no frame callback reaches a released texture.
        texture.setOnFrameAvailableListener(null);
        texture.release();
        surface.release();
        processor.inputSurfaceCount--;
    }
}
