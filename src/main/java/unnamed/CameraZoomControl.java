/*
 * Passes crop, range and apply calls straight to the wrapped zoom control; setZoomRatio adds
 * clamping and remembers the last clamped ratio, which starts at 1.0.
 */
package unnamed;

import android.graphics.Rect;

/**
 * The zoom control a bound camera hands out: it keeps the ratio inside the camera's range and
 * applies it to the camera's request parameters.
 */
public final class CameraZoomControl implements ZoomControl {
    public final ZoomControl compat;
    public final RequestParams params;
    public float zoomRatio = 1.0f;

    public CameraZoomControl(ZoomControl compat, RequestParams params) {
        this.compat = compat;
        this.params = params;
    }

    public PendingResult setZoomRatio(float ratio) {
        // Clamps into the range: with min 1 and max 8, a request of 10 becomes 8 and 0.5 becomes
        // 1; the stored ratio is the clamped one.
        zoomRatio = Math.max(getMinZoom(), Math.min(getMaxZoom(), ratio));
        // The ratio is applied to the params given at construction, and the wrapped control's
        // pending result is returned as is.
        return applyZoom(zoomRatio, params);
    }

    @Override
    public Rect getCropRect() {
        return compat.getCropRect();
    }

    @Override
    public float getMaxZoom() {
        return compat.getMaxZoom();
    }

    @Override
    public float getMinZoom() {
        return compat.getMinZoom();
    }

    @Override
    public PendingResult applyZoom(float zoom, RequestParams params) {
        return compat.applyZoom(zoom, params);
    }

    @Override
    public PendingResult buildCropRequest(RequestParams params) {
        return compat.buildCropRequest(params);
    }
}
