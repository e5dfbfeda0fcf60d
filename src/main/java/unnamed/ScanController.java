/*
 * Drives barcode scanning for a Flutter host. start binds a camera through the camera provider,
 * giving it a texture surface and frame analysis, and answers with the preview geometry; stop
 * tears it all down; analyzeImage runs a separate scanner over one image file. The camera,
 * scanner, surface producer and lastScanned are shared with the frame callbacks, and release
 * resets them together, so a failed start leaves nothing bound. Every answer is posted to the main
 * looper through mainHandler rather than sent from the calling thread.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;

import androidx.camera.lifecycle.ProcessCameraProvider;

import com.google.mlkit.vision.barcode.Barcode;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.common.InputImage;

import io.flutter.view.TextureRegistry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The barcode scanner: binds a camera whose preview goes to a Flutter texture and whose frames
 * are analysed into barcode events, and analyses image files. Answers are posted to the main
 * looper.
 */
public final class ScanController {
    public final Activity activity;
    public final TextureRegistry textures;
    public final ScanCallbacks callbacks;
    /**
     * Always builds frames with InputImage.fromMediaImage.
     */
    public final InputImageFactory inputImageFactory = InputImage::fromMediaImage;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Read by the frame callbacks; stays NO_DUPLICATES until a start replaces it.
     */
    public ScanSpeed detectionSpeed = ScanSpeed.NO_DUPLICATES;
    public long timeoutMillis;
    /**
     * Reset to false by every start.
     */
    public boolean timeoutActive;
    public boolean invertImage;
    /**
     * Sorted raw values of the last codes reported at NO_DUPLICATES speed. It is null after start
     * and release, and a list never equals null, so a session's first codes are always reported.
     */
    public List lastScanned;
    public BarcodeScanner scanner;
    /**
     * Non-null only from a successful bind until release, which is what makes a second start fail.
     */
    public BoundCamera camera;
    public TextureRegistry.SurfaceProducer surfaceProducer;
    // The answer awaited by the image file being analysed.
    public CallResult analyzerResult;

    public ScanController(Activity activity, TextureRegistry textures, ScanCallbacks callbacks) {
        this.activity = activity;
        this.textures = textures;
        this.callbacks = callbacks;
    }

    /**
     * Answers the start map, or the error for the scanner already running, no camera provider, no
     * camera facing that way, or any other failure.
     */
    public void start(ScanSpeed speed, long timeoutMillis, boolean invertImage, int lensFacing, CallResult result) {
        // A second start while bound is refused instead of binding a second camera.
        if (camera != null) {
            mainHandler.post(new DispatchRunnable(29, new AlreadyStartedException(), result));
            return;
        }
        try {
            ProcessCameraProvider provider = ProcessCameraProvider.getInstance(activity);
            if (provider == null) {
                mainHandler.post(new DispatchRunnable(29, new CameraOpenException(), result));
                return;
            }
            detectionSpeed = speed;
            this.timeoutMillis = timeoutMillis;
            this.invertImage = invertImage;
            // Nothing from an earlier session may carry over: the timeout and the duplicate filter
            // start clear.
            timeoutActive = false;
            lastScanned = null;
            scanner = new BarcodeScanner();
            // Made before binding because the preview router needs it; release frees it if binding
            // fails.
            surfaceProducer = textures.createSurfaceProducer();
            try {
                // An IllegalArgumentException from bind is answered as camera-not-found, after the
                // scanner and surface made above are freed.
                camera = BoundCamera.bind(provider, lensFacing, new ChannelMessageRouter(this, surfaceProducer), new ChannelMessageRouter(17, this));
            } catch (IllegalArgumentException e) {
                release();
                mainHandler.post(new DispatchRunnable(29, new CameraNotFoundException(), result));
                return;
            }
            Size resolution = camera.resolution;
            int sensorOrientation = camera.getSensorRotationDegrees();
            // A sensor rotation of 0 or 180 keeps the resolution's width and height, and 90 or 270
            // swaps them. For example, 1280x720 at 90 degrees reports width 720 and height 1280.
            boolean portrait = sensorOrientation % 180 == 0;
            double width = portrait ? resolution.getWidth() : resolution.getHeight();
            double height = portrait ? resolution.getHeight() : resolution.getWidth();
            // 0 when the camera has a flash unit, -1 when it has none.
            int torchState = camera.hasFlashUnit() ? 0 : -1;
            mainHandler.post(new DispatchRunnable(28, result, new ScannerStartResult(width, height, naturalOrientation(), sensorOrientation, false, torchState, surfaceProducer.id(), provider.getAvailableCameraInfos().size(), lensFacing)));
        } catch (RuntimeException e) {
            release();
            mainHandler.post(new DispatchRunnable(29, e, result));
        }
    }

    public void stop() {
        release();
    }

    /**
     * Each resource is freed only if present and its field is then nulled, so calling this twice,
     * or before any start, does nothing more. Clearing lastScanned makes the next session report
     * its first codes.
     */
    private void release() {
        if (camera != null) {
            camera.unbind();
            camera = null;
        }
        if (surfaceProducer != null) {
            surfaceProducer.release();
            surfaceProducer = null;
        }
        if (scanner != null) {
            scanner.close();
            scanner = null;
        }
        lastScanned = null;
    }

    /**
     * Answers {name: barcode, data: [...]} with the codes found in the image, or the barcode error.
     */
    public void analyzeImage(Uri image, CallResult result) {
        // Stored before any answer can be posted; a second call made before the first one answers
        // replaces it.
        analyzerResult = result;
        InputImage input;
        try {
            input = InputImage.fromFilePath(activity, image);
        } catch (IOException e) {
            // An unreadable file is answered with the exception's message, or its toString when
            // there is none, and no scanner is made.
            String message = e.getLocalizedMessage();
            mainHandler.post(new DispatchRunnable(27, this, message == null ? e.toString() : message));
            return;
        }
        // A fresh scanner for each image, apart from the camera's scanner, so images can be
        // analysed whether or not the camera runs. It is handed to the complete listener.
        BarcodeScanner imageScanner = new BarcodeScanner();
        AsyncOperationImpl operation = (AsyncOperationImpl) imageScanner.process(input);
        // All three listeners run on the main executor.
        MainThreadExecutor executor = MainThreadExecutors.MAIN;
        operation.addSuccessListener(executor, barcodes -> mainHandler.post(new DispatchRunnable(26, this, toMaps((List) barcodes))));
        StreamPredicate onError = message -> {
            mainHandler.post(new DispatchRunnable(27, this, message));
            return null;
        };
        operation.addFailureListener(executor, new ChannelMessageRouter(19, onError));
        operation.addCompleteListener(executor, new ChannelMessageRouter(20, imageScanner));
    }

    /**
     * Releases a frame once, whichever of success, failure or cancellation comes first, with the
     * inverted bitmap made from it.
     */
    public static void closeFrame(AtomicBoolean released, ValueRef bitmapRef, ProxyFrame frame) {
        // compareAndSet lets exactly one of the racing callbacks close the frame and recycle the
        // bitmap; every later call does nothing.
        if (released.compareAndSet(false, true)) {
            frame.close();
            Bitmap bitmap = (Bitmap) bitmapRef.value;
            // The reference is cleared before recycling so nothing reaches a recycled bitmap
            // through it.
            bitmapRef.value = null;
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Keeps the barcodes' order, one map per code with rawValue, displayValue, format and
     * rawBytes. An empty list gives an empty list.
     */
    public static List toMaps(List barcodes) {
        ArrayList maps = new ArrayList<>();
        for (Object item : barcodes) {
            Barcode barcode = (Barcode) item;
            maps.add(MapUtils.mapOf(new KeyValuePair("rawValue", barcode.getRawValue()), new KeyValuePair("displayValue", barcode.getDisplayValue()),
                    new KeyValuePair("format", barcode.getFormat()), new KeyValuePair("rawBytes", barcode.getRawBytes())));
        }
        return maps;
    }

    /**
     * At rotation 0 or 180 the screen is in the device's natural orientation, so agreement between
     * that and a portrait configuration means the device is naturally portrait. For example,
     * rotation 90 with a landscape configuration gives upright false and portrait false, so
     * portraitUp; rotation 0 in landscape gives landscapeLeft.
     */
    private String naturalOrientation() {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        boolean upright = rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180;
        boolean portrait = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        return upright == portrait ? "portraitUp" : "landscapeLeft";
    }
}
