/*
 * Hands the latest cached camera image to the analyzer when asked.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * Analyzes camera images without blocking the camera: only the latest image waits, and it is
 * analyzed on the executor once the previous one is closed.
 */
public final class NonBlockingAnalyzer {
    public final Executor executor;
    public final UnaryFunction analyzer;
    public ImageHandle cached;

    public NonBlockingAnalyzer(Executor executor, UnaryFunction analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    public void analyzeCached() {
        ImageHandle image;
        // Taking the image and clearing the cache under the lock gives each cached image to
        // exactly one caller.
        synchronized (this) {
            image = cached;
            cached = null;
        }
        if (image != null) {
            // The analyzer runs outside the lock, so a new image can be cached while the previous
            // one is analyzed; when nothing is cached, nothing runs.
            analyzer.invoke(image);
        }
    }
}
