package unnamed;

import java.lang.ref.WeakReference;

/** A camera image held for a non-blocking analyzer; W refers weakly to that analyzer. */
public final class o40 {
    public final ImageHandle image;
    public final WeakReference W;

    public o40(ImageHandle image, p40 analyzer) {
        this.image = image;
        this.W = new WeakReference(analyzer);
    }
}
