package unnamed;

import android.view.Surface;

import java.util.LinkedHashSet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A GL renderer drawing the external texture m into each registered output surface, on the GL
 * thread c once initialized (a).
 */
public class ff0 {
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
        t10.d(a, true);
        t10.c(c);
        outputs.add(surface);
    }

    public void unregister(Surface surface) {
        outputs.remove(surface);
    }

    public void render() {
        t10.d(a, true);
        t10.c(c);
        renderedFrames += outputs.size();
    }
}
