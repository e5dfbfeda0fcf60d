/*
 * Wraps a camera chosen by lens facing. Binding reads its characteristics and analysis resolution,
 * sends each frame with rotation metadata to the analyzer on the main thread and asks the preview
 * listener for a surface. Only one surface request is current at a time: invalidate replaces it
 * only when the stale request is the current one, and unbind stops the camera before releasing
 * that request.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Size;

import androidx.camera.lifecycle.ProcessCameraProvider;

import java.util.Map;

/**
 * A camera bound for preview and analysis: its frames go to the analyzer on the main thread, its
 * preview surface is asked of the preview listener, and its zoom is set through getControl.
 */
public final class BoundCamera {
    public final ProcessCameraProvider provider;
    public final int lensFacing;
    public final CameraInfoRecord info;
    public final Size resolution;
    public final SurfaceRequestListener preview;
    public final CameraZoomControl control;
    /**
     * Holds the current surface request, or null after unbind.
     */
    public SurfaceRequestHandle surfaceRequest;

    private BoundCamera(ProcessCameraProvider provider, int lensFacing, SurfaceRequestListener preview) {
        this.provider = provider;
        this.lensFacing = lensFacing;
        this.info = new CameraInfoRecord(String.valueOf(lensFacing), provider.getCharacteristics(lensFacing));
        this.resolution = provider.getAnalysisResolution();
        this.preview = preview;
        // The zoom control is built from this camera's characteristics and fresh request
        // parameters.
        this.control = new CameraZoomControl(new FileSystem(new CameraProps(info)), new RequestParams());
    }

    /**
     * Throws IllegalArgumentException when no camera faces that way.
     */
    public static BoundCamera bind(ProcessCameraProvider provider, int lensFacing, SurfaceRequestListener preview, ChannelMessageRouter analyzer) {
        // The camera is built first because the rotation for the metadata comes from its
        // characteristics.
        BoundCamera camera = new BoundCamera(provider, lensFacing, preview);
        // The rotation is read once at bind, so every frame carries the same metadata object.
        ImageMetadata metadata = new ImageMetadata(camera.getSensorRotationDegrees());
        provider.bindToLifecycle(lensFacing, MainThreadExecutors.MAIN, image -> analyzer.analyzeFrame(new ProxyFrame(new MediaImageHandle(image, metadata), metadata)));
        camera.requestSurface();
        return camera;
    }

    public ZoomControl getControl() {
        return control;
    }

    public int getSensorRotationDegrees() {
        // Unboxing throws NullPointerException if the characteristics have no sensor orientation.
        return (Integer) info.get(CameraCharacteristics.SENSOR_ORIENTATION);
    }

    public boolean hasFlashUnit() {
        // Only an explicit TRUE counts as having a flash; a missing entry counts as no flash.
        return Boolean.TRUE.equals(info.get(CameraCharacteristics.FLASH_INFO_AVAILABLE));
    }

    private void requestSurface() {
        surfaceRequest = new SurfaceRequestHandle(resolution, this);
        preview.configureSurface(surfaceRequest);
    }

    /**
     * The current request's surface is no longer valid: it is released and a new one requested.
     */
    public void invalidate(SurfaceRequestHandle request) {
        // A request that is no longer current is ignored, so a late invalidation cannot release
        // the surface that replaced it.
        if (request == surfaceRequest) {
            request.release();
            requestSurface();
        }
    }

    public void unbind() {
        // The camera is unbound before its surface is released.
        provider.unbindAll();
        SurfaceRequestHandle request = surfaceRequest;
        // Clearing the field first means a later invalidate with the old request is ignored.
        surfaceRequest = null;
        if (request != null) {
            request.release();
        }
    }
}
