package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.function.Consumer;

/**
 * The camera no longer draws into an input surface of vr: its texture and surface are released.
 */
public final class ur implements Consumer {
    public final vr processor;
    public final SurfaceTexture texture;
    public final Surface surface;

    public ur(vr processor, SurfaceTexture texture, Surface surface) {
        this.processor = processor;
        this.texture = texture;
        this.surface = surface;
    }

    @Override
    public void accept(Object result) {
        texture.setOnFrameAvailableListener(null);
        texture.release();
        surface.release();
        processor.e--;
    }
}
