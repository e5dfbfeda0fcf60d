/*
 * Pairs an image with its analyzer, held weakly so the image does not keep the analyzer from being
 * collected.
 */
package unnamed;

import java.lang.ref.WeakReference;

/** A camera image held for a non-blocking analyzer; analyzerRef refers weakly to that analyzer. */
public final class CachedAnalyzerImage {
    public final ImageHandle image;
    public final WeakReference analyzerRef;

    public CachedAnalyzerImage(ImageHandle image, NonBlockingAnalyzer analyzer) {
        this.image = image;
        this.analyzerRef = new WeakReference(analyzer);
    }
}
