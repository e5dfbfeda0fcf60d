package unnamed;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;

import java.util.LinkedHashMap;

/**
 * Draws the camera's input surface into output surfaces on its GL thread: renderer a, GL
 * executor c and handler d, the outputs h with their surfaces, i input surfaces in use.
 */
public final class DefaultSurfaceProcessor implements SurfaceTexture.OnFrameAvailableListener {
    public final OpenGlRenderer a;
    public final HandlerExecutor c;
    public final Handler d;
    public final LinkedHashMap h = new LinkedHashMap();
    public int i;
    public TransformationInfo transformation;

    public DefaultSurfaceProcessor(OpenGlRenderer renderer, Handler glHandler) {
        this.a = renderer;
        this.d = glHandler;
        this.c = new HandlerExecutor(glHandler);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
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
