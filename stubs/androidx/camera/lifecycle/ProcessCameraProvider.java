// Stands in for CameraX's ProcessCameraProvider and the camera device behind it: one back camera
// whose analysis frames (YUV_420_888) are made from image files handed to deliverFrame.
package androidx.camera.lifecycle;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.media.Image;
import android.util.Size;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

public final class ProcessCameraProvider {
    public static final int LENS_FACING_FRONT = 0;
    public static final int LENS_FACING_BACK = 1;
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();
    private static final Size RESOLUTION = new Size(640, 480);
    private Executor executor;
    private Consumer<Image> analyzer;

    public static ProcessCameraProvider getInstance(Context context) {
        // The context is ignored and the provider comes back at once, where CameraX's getInstance
        // returns a ListenableFuture.
        return INSTANCE;
    }

    /** The lens facing of each camera. */
    public List<Integer> getAvailableCameraInfos() {
        return Collections.singletonList(LENS_FACING_BACK);
    }

    public Size getAnalysisResolution() {
        return RESOLUTION;
    }

    public Map<CameraCharacteristics.Key<?>, Object> getCharacteristics(int lensFacing) {
        // These are fixed values for every call, where a device reports those of its own camera.
        Map<CameraCharacteristics.Key<?>, Object> values = new HashMap<>();
        values.put(CameraCharacteristics.LENS_FACING, lensFacing == LENS_FACING_BACK ? CameraCharacteristics.LENS_FACING_BACK : CameraCharacteristics.LENS_FACING_FRONT);
        values.put(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        values.put(CameraCharacteristics.FLASH_INFO_AVAILABLE, Boolean.FALSE);
        values.put(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, RESOLUTION.getWidth(), RESOLUTION.getHeight()));
        values.put(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4.0f);
        return values;
    }

    public void bindToLifecycle(int lensFacing, Executor executor, Consumer<Image> analyzer) {
        if (!getAvailableCameraInfos().contains(lensFacing)) {
            throw new IllegalArgumentException("No available camera can be found");
        }
        this.executor = executor;
        this.analyzer = analyzer;
    }

    public void unbindAll() {
        executor = null;
        analyzer = null;
    }

    /** Hands the bound analyzer one frame made from the image file; false when nothing is bound. */
    public boolean deliverFrame(File imageFile) throws IOException {
        BufferedImage picture = ImageIO.read(imageFile);
        if (picture == null) {
            throw new IOException("Unsupported image format: " + imageFile);
        }
        Consumer<Image> target = analyzer;
        if (target == null) {
            return false;
        }
        // The frame takes the picture's size rounded down to even, not getAnalysisResolution. A
        // new frame is delivered even if the last one was never closed, where CameraX holds back
        // frames until the analyzer closes the previous one.
        Image frame = new FrameImage(picture);
        executor.execute(() -> target.accept(frame));
        return true;
    }

    private static final class FrameImage extends Image {
        private final int width;
        private final int height;
        private final long timestamp = System.nanoTime();
        private final Plane[] planes;

        FrameImage(BufferedImage picture) {
            width = picture.getWidth() & ~1;
            height = picture.getHeight() & ~1;
            byte[] y = new byte[width * height];
            byte[] u = new byte[width * height / 4];
            byte[] v = new byte[width * height / 4];
            for (int row = 0; row < height; row++) {
                for (int column = 0; column < width; column++) {
                    int rgb = picture.getRGB(column, row);
                    int r = (rgb >> 16) & 0xff;
                    int g = (rgb >> 8) & 0xff;
                    int b = rgb & 0xff;
                    y[row * width + column] = (byte) ((66 * r + 129 * g + 25 * b + 128 >> 8) + 16);
                    if (row % 2 == 0 && column % 2 == 0) {
                        int chroma = row / 2 * (width / 2) + column / 2;
                        u[chroma] = (byte) ((-38 * r - 74 * g + 112 * b + 128 >> 8) + 128);
                        v[chroma] = (byte) ((112 * r - 94 * g - 18 * b + 128 >> 8) + 128);
                    }
                }
            }
            planes = new Plane[] {new FramePlane(y, width), new FramePlane(u, width / 2), new FramePlane(v, width / 2)};
            mIsImageValid = true;
        }

        @Override
        public int getFormat() {
            return ImageFormat.YUV_420_888;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public int getTransform() {
            return 0;
        }

        @Override
        public int getScalingMode() {
            return 0;
        }

        @Override
        public Plane[] getPlanes() {
            throwISEIfImageIsInvalid();
            return planes;
        }

        @Override
        public void close() {
            mIsImageValid = false;
        }
    }

    private static final class FramePlane extends Image.Plane {
        private final ByteBuffer buffer;
        private final int rowStride;

        FramePlane(byte[] data, int rowStride) {
            this.buffer = ByteBuffer.wrap(data);
            this.rowStride = rowStride;
        }

        @Override
        public int getRowStride() {
            return rowStride;
        }

        @Override
        public int getPixelStride() {
            return 1;
        }

        @Override
        public ByteBuffer getBuffer() {
            return buffer;
        }
    }
}
