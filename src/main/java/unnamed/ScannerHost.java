/*
 * Connects the scan controller to two platform channels: a method channel whose calls come here,
 * and an event channel whose emitter ScannerEvents holds. The same ScannerEvents goes into the
 * ScanCallbacks the controller reports through, which links frame results to the event stream.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;

import io.flutter.view.TextureRegistry;

import java.io.File;

/**
 * The scanner channel: start, stop and analyzeImage on "ru.bodycam.hub/scanner", barcode events
 * on "ru.bodycam.hub/scanner/events".
 */
public final class ScannerHost implements CallHandler {
    public final ScanController controller;

    public ScannerHost(Activity activity, ComponentHandle messenger, TextureRegistry textures) {
        ScannerEvents events = new ScannerEvents();
        this.controller = new ScanController(activity, textures, new ScanCallbacks(events));
        new BridgeChannel(messenger, "ru.bodycam.hub/scanner", 1).setCallHandler(this);
        new BridgeChannel(messenger, "ru.bodycam.hub/scanner/events", 0).setEventHandler(events);
    }

    /**
     * start takes facing (0 front, 1 back), speed (a ScanSpeed ordinal), timeout in milliseconds
     * and invertImage; analyzeImage takes filePath.
     */
    @Override
    public void onMethodCall(NamedValue call, CallResult result) {
        // start and analyzeImage answer later, from the controller; stop answers at once.
        switch ((String) call.name) {
            case "start": {
                Object facing = call.argument("facing");
                Object speed = call.argument("speed");
                Object timeout = call.argument("timeout");
                // Missing arguments take defaults: NO_DUPLICATES, a 250 ms timeout, no inversion
                // and facing 1. A speed must be an ordinal from 0 to 2, or the values() lookup
                // throws before start runs.
                controller.start(speed == null ? ScanSpeed.NO_DUPLICATES : ScanSpeed.values()[(Integer) speed],
                        timeout == null ? 250L : ((Number) timeout).longValue(),
                        Boolean.TRUE.equals(call.argument("invertImage")),
                        facing == null ? 1 : (Integer) facing, result);
                return;
            }
            case "stop":
                controller.stop();
                result.success(null);
                return;
            case "analyzeImage":
                // filePath must be present, since File's constructor throws on null.
                controller.analyzeImage(Uri.fromFile(new File((String) call.argument("filePath"))), result);
                return;
            default:
                result.notImplemented();
        }
    }
}
