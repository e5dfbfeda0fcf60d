package unnamed;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;

import java.util.LinkedHashMap;

/**
 * Draws the camera's input surface into output surfaces on its GL thread: renderer a, GL
 * executor c and handler d, the outputs h with their surfaces, i input surfaces in use.
 */
public final class uo implements SurfaceTexture.OnFrameAvailableListener {
    public final ff0 a;
    public final q30 c;
    public final Handler d;
    public final LinkedHashMap h = new LinkedHashMap();
    public int i;
    public d7 transformation;

    public uo(ff0 renderer, Handler glHandler) {
        this.a = renderer;
        this.d = glHandler;
        this.c = new q30(glHandler);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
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
