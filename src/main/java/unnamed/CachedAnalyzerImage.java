package unnamed;

import java.lang.ref.WeakReference;

/** A camera image held for a non-blocking analyzer; W refers weakly to that analyzer. */
public final class CachedAnalyzerImage {
    public final ImageHandle image;
    public final WeakReference W;

    public CachedAnalyzerImage(ImageHandle image, NonBlockingAnalyzer analyzer) {
        this.image = image;
        this.W = new WeakReference(analyzer);
    }
}
