/*
 * Redraws two camera inputs through a dual renderer whenever an input has a new frame, and maps
 * each output to the Surface registered with the renderer. DualInputSurfaceRelease lowers
 * inputSurfaceCount when an input surface is released. Removing an output unregisters its Surface
 * from the renderer.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;

import java.util.LinkedHashMap;

/**
 * Draws two camera inputs, primary and secondary, into output surfaces on its GL thread:
 * its renderer, GL executor and handler, the outputs with their surfaces, and the inputs in use.
 */
public final class DualSurfaceProcessor implements SurfaceTexture.OnFrameAvailableListener {
    public final DualOpenGlRenderer renderer;
    public final HandlerExecutor glExecutor;
    public final Handler glHandler;
    public int inputSurfaceCount;
    public final LinkedHashMap outputSurfaces = new LinkedHashMap();
    public SurfaceTexture primarySurfaceTexture;
    public SurfaceTexture secondarySurfaceTexture;

    public DualSurfaceProcessor(DualOpenGlRenderer renderer, Handler glHandler) {
        this.renderer = renderer;
        this.glHandler = glHandler;
        this.glExecutor = new HandlerExecutor(glHandler);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        // The primary texture is latched on every callback, so a frame from the secondary input is
        // drawn with the latest primary image. This step is skipped until primarySurfaceTexture is
        // set.
        if (primarySurfaceTexture != null) {
            primarySurfaceTexture.updateTexImage();
        }
        // Then the texture that fired the callback is latched, before rendering.
        texture.updateTexImage();
        renderer.render();
    }

    public void removeOutput(SurfaceOutput output) {
        Object surface = outputSurfaces.remove(output);
        // An output that is missing or already removed gives null here, so nothing is unregistered
        // twice.
        if (surface != null) {
            renderer.unregister((Surface) surface);
        }
    }
}
