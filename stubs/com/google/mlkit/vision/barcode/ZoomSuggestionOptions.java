// Stands in for ML Kit's com.google.mlkit.vision.barcode.ZoomSuggestionOptions: only the callback
// through which the scanner asks the camera for a zoom ratio.
package com.google.mlkit.vision.barcode;

public class ZoomSuggestionOptions {
    public interface ZoomCallback {
        boolean setZoom(float zoomRatio);
    }
}
