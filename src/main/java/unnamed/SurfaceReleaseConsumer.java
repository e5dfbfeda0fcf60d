/*
 * Release callback that releases its stored Surface.
 */
package unnamed;

import android.view.Surface;

import java.util.function.Consumer;

/**
 * Kind 1 releases the surface once the camera no longer draws into it.
 */
public final class SurfaceReleaseConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public SurfaceReleaseConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Both kind and the passed result are ignored; the stored surface is released every time
     * accept runs.
     */
    @Override
    public void accept(Object result) {
        ((Surface) target).release();
    }
}
