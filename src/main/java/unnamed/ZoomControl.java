/*
 * Camera zoom contract: reads of the range and the crop, plus two request updates that return
 * pending results.
 */
package unnamed;

import android.graphics.Rect;

/**
 * Zoom of one camera: its range, the crop region in use, and the request updates that apply or
 * clear a zoom.
 */
public interface ZoomControl {
    Rect getCropRect();

    float getMaxZoom();

    float getMinZoom();

    PendingResult applyZoom(float zoom, RequestParams params);

    PendingResult buildCropRequest(RequestParams params);
}
