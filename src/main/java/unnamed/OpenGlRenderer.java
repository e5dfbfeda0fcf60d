/*
 * Draws the external texture into every registered output surface. init records the GL thread and
 * the texture, and after that registration and rendering run GlRendererChecks against the flag and
 * that thread.
 */
package unnamed;

import android.view.Surface;

import java.util.LinkedHashSet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A GL renderer drawing the external texture into each registered output surface, on the GL
 * thread once initialized.
 */
public class OpenGlRenderer {
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public Thread glThread;
    public int externalTextureId;
    public final LinkedHashSet outputs = new LinkedHashSet();
    public long renderedFrames;

    public void init(int textureName) {
        // The calling thread becomes the GL thread that later calls are checked against.
        glThread = Thread.currentThread();
        externalTextureId = textureName;
        // The flag is set last, so once it reads true the thread and texture are already recorded.
        initialized.set(true);
    }

    public void registerOutputSurface(Surface surface) {
        GlRendererChecks.checkInitialized(initialized, true);
        GlRendererChecks.checkGlThread(glThread);
        // A surface that is registered twice is kept only once.
        outputs.add(surface);
    }

    public void unregister(Surface surface) {
        outputs.remove(surface);
    }

    public void render() {
        GlRendererChecks.checkInitialized(initialized, true);
        GlRendererChecks.checkGlThread(glThread);
        // Counts one frame per output, so three surfaces and two renders add 6.
        renderedFrames += outputs.size();
    }
}
