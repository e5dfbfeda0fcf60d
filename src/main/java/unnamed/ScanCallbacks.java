/*
 * Builds scanner events as maps and posts them to the main looper, so the event stream is only
 * touched from the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;

/**
 * Sends what the frame analysis finds to the scanner's event stream, on the main looper.
 */
public final class ScanCallbacks {
    public final ScannerEvents events;
    /**
     * Bound to the main looper, so posts run on the main thread whatever thread analysis runs on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ScanCallbacks(ScannerEvents events) {
        this.events = events;
    }

    public void onBarcodes(List barcodes, int width, int height) {
        // Sizes are sent as doubles; for example, 640 by 480 becomes {width: 640.0, height:
        // 480.0}.
        Map image = MapUtils.mapOf(new KeyValuePair("width", (double) width), new KeyValuePair("height", (double) height));
        Map event = MapUtils.mapOf(new KeyValuePair("name", "barcode"), new KeyValuePair("data", barcodes), new KeyValuePair("image", image));
        // Barcode events use DispatchRunnable kind 2 and errors kind 3.
        mainHandler.post(new DispatchRunnable(2, events, event));
    }

    public void onError(String message) {
        mainHandler.post(new DispatchRunnable(3, events, message));
    }
}
