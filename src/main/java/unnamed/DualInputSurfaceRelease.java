/*
 * Callback that releases one input SurfaceTexture and its Surface and lowers the processor's input
 * count by one; the result passed in is ignored.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.function.Consumer;

/**
 * The camera no longer draws into an input surface of DualSurfaceProcessor: its texture and surface are released.
 */
public final class DualInputSurfaceRelease implements Consumer {
    public final DualSurfaceProcessor processor;
    public final SurfaceTexture texture;
    public final Surface surface;

    public DualInputSurfaceRelease(DualSurfaceProcessor processor, SurfaceTexture texture, Surface surface) {
        this.processor = processor;
        this.texture = texture;
        this.surface = surface;
    }

    @Override
    public void accept(Object result) {
        // The listener is cleared first, so no frame callback reaches the processor for a texture
        // that has been released.
        texture.setOnFrameAvailableListener(null);
        texture.release();
        surface.release();
        // Each call lowers the count by one, so accept must run exactly once per input surface for
        // the count to stay correct.
        processor.inputSurfaceCount--;
    }
}
