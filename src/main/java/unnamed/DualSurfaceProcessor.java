package unnamed;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;

import java.util.LinkedHashMap;

/**
 * Draws two camera inputs, primary i and secondary j, into output surfaces on its GL thread:
 * renderer a, GL executor c and handler d, the outputs h with their surfaces, e inputs in use.
 */
public final class DualSurfaceProcessor implements SurfaceTexture.OnFrameAvailableListener {
    public final DualOpenGlRenderer a;
    public final HandlerExecutor c;
    public final Handler d;
    public int e;
    public final LinkedHashMap h = new LinkedHashMap();
    public SurfaceTexture i;
    public SurfaceTexture j;

    public DualSurfaceProcessor(DualOpenGlRenderer renderer, Handler glHandler) {
        this.a = renderer;
        this.d = glHandler;
        this.c = new HandlerExecutor(glHandler);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        if (i != null) {
            i.updateTexImage();
        }
        texture.updateTexImage();
        a.render();
    }

    public void removeOutput(SurfaceOutput output) {
        Object surface = h.remove(output);
        if (surface != null) {
            a.unregister((Surface) surface);
        }
    }
}
