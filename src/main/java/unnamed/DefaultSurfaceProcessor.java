/*
 * Redraws camera frames from an input SurfaceTexture through the OpenGL renderer and maps each
 * output to the Surface registered with the renderer. Each available frame is latched into the
 * texture and rendered at once. Removing an output also unregisters its Surface from the renderer.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;

import java.util.LinkedHashMap;

/**
 * Draws the camera's input surface into output surfaces on its GL thread: its renderer, GL
 * executor and handler, the outputs with their surfaces, and the number of input surfaces in use.
 */
public final class DefaultSurfaceProcessor implements SurfaceTexture.OnFrameAvailableListener {
    public final OpenGlRenderer renderer;
    public final HandlerExecutor glExecutor;
    public final Handler glHandler;
    public final LinkedHashMap outputSurfaces = new LinkedHashMap();
    public int inputSurfaceCount;
    public TransformationInfo transformation;

    public DefaultSurfaceProcessor(OpenGlRenderer renderer, Handler glHandler) {
        this.renderer = renderer;
        this.glHandler = glHandler;
        // The executor is built on the same handler that is stored in glHandler.
        this.glExecutor = new HandlerExecutor(glHandler);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        // updateTexImage must come before render, so the renderer draws the newest frame rather
        // than the previous one.
        texture.updateTexImage();
        renderer.render();
    }

    public void removeOutput(SurfaceOutput output) {
        Object surface = outputSurfaces.remove(output);
        // An output that was never added, or was already removed, gives null here and nothing is
        // unregistered, so removing it twice does no harm.
        if (surface != null) {
            renderer.unregister((Surface) surface);
        }
    }
}
