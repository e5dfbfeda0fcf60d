package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.function.Consumer;

/**
 * The camera no longer draws into an input surface of uo: its texture and surface are released.
 */
public final class to implements Consumer {
    public final uo processor;
    public final SurfaceRequestHandle request;
    public final SurfaceTexture texture;
    public final Surface surface;

    public to(uo processor, SurfaceRequestHandle request, SurfaceTexture texture, Surface surface) {
        this.processor = processor;
        this.request = request;
        this.texture = texture;
        this.surface = surface;
    }

    @Override
    public void accept(Object result) {
        texture.setOnFrameAvailableListener(null);
        texture.release();
        surface.release();
        processor.i--;
    }
}
