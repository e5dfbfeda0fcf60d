/*
 * Handles the codes found in one frame: it frees the frame once, turns the codes into maps and
 * reports them with the input image's size. At NO_DUPLICATES speed the sorted raw values are
 * compared with the controller's lastScanned, and a matching frame is dropped.
 */
package unnamed;

import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Takes the codes found in one frame: the frame is released, and codes are reported unless none
 * were found or, at NO_DUPLICATES speed, they repeat the last ones reported.
 */
public final class ScanSuccessCallback {
    public final ScanController controller;
    public final ProxyFrame frame;
    public final InputImage inputImage;
    public final AtomicBoolean released;
    public final ValueRef bitmapRef;

    public ScanSuccessCallback(ScanController controller, ProxyFrame frame, InputImage inputImage, AtomicBoolean released, ValueRef bitmapRef) {
        this.controller = controller;
        this.frame = frame;
        this.inputImage = inputImage;
        this.released = released;
        this.bitmapRef = bitmapRef;
    }

    public void invoke(Object value) {
        // Freed first, so the frame is returned even when its codes are dropped below.
        ScanController.closeFrame(released, bitmapRef, frame);
        List barcodes = ScanController.toMaps((List) value);
        if (controller.detectionSpeed == ScanSpeed.NO_DUPLICATES) {
            ArrayList rawValues = new ArrayList<>();
            for (Object barcode : barcodes) {
                Object rawValue = ((Map) barcode).get("rawValue");
                // Codes without a raw value take no part in the comparison.
                if (rawValue != null) {
                    rawValues.add(rawValue);
                }
            }
            // Sorting makes the comparison ignore the order in which codes were found: [B, A]
            // after [A, B] counts as a repeat.
            Collections.sort(rawValues);
            if (rawValues.equals(controller.lastScanned)) {
                return;
            }
            // A frame with no codes leaves lastScanned as it is. The same code seen again after an
            // empty frame is therefore still a repeat.
            if (!rawValues.isEmpty()) {
                controller.lastScanned = rawValues;
            }
        }
        if (!barcodes.isEmpty()) {
            controller.callbacks.onBarcodes(barcodes, inputImage.getWidth(), inputImage.getHeight());
        }
    }
}
