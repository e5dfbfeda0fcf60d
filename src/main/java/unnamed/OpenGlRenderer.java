package unnamed;

import android.view.Surface;

import java.util.LinkedHashSet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A GL renderer drawing the external texture m into each registered output surface, on the GL
 * thread c once initialized (a).
 */
public class OpenGlRenderer {
    public final AtomicBoolean a = new AtomicBoolean(false);
    public Thread c;
    public int m;
    public final LinkedHashSet outputs = new LinkedHashSet();
    public long renderedFrames;

    public void init(int textureName) {
        c = Thread.currentThread();
        m = textureName;
        a.set(true);
    }

    public void g(Surface surface) {
        GlRendererChecks.d(a, true);
        GlRendererChecks.c(c);
        outputs.add(surface);
    }

    public void unregister(Surface surface) {
        outputs.remove(surface);
    }

    public void render() {
        GlRendererChecks.d(a, true);
        GlRendererChecks.c(c);
        renderedFrames += outputs.size();
    }
}
