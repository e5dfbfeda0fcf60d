package unnamed;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;

import java.util.LinkedHashMap;

/**
 * Draws two camera inputs, primary i and secondary j, into output surfaces on its GL thread:
 * renderer a, GL executor c and handler d, the outputs h with their surfaces, e inputs in use.
 */
public final class vr implements SurfaceTexture.OnFrameAvailableListener {
    public final tr a;
    public final q30 c;
    public final Handler d;
    public int e;
    public final LinkedHashMap h = new LinkedHashMap();
    public SurfaceTexture i;
    public SurfaceTexture j;

    public vr(tr renderer, Handler glHandler) {
        this.a = renderer;
        this.d = glHandler;
        this.c = new q30(glHandler);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        if (i != null) {
            i.updateTexImage();
        }
        texture.updateTexImage();
        a.render();
    }

    public void removeOutput(nt0 output) {
        Object surface = h.remove(output);
        if (surface != null) {
            a.unregister((Surface) surface);
        }
    }
}
