// Stands in for ML Kit's com.google.mlkit.vision.common.InputImage: the image is kept as the
// luminance the ZXing-based scanner stand-in decodes.
package com.google.mlkit.vision.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.Image;
import android.net.Uri;

import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

public class InputImage {
    /**
     * The image is held only as ZXing luminance, so colour is dropped and no bitmap or media image
     * can be read back from it.
     */
    public final LuminanceSource luminance;
    private final int rotationDegrees;

    private InputImage(LuminanceSource luminance, int rotationDegrees) {
        this.luminance = luminance;
        this.rotationDegrees = rotationDegrees;
    }

    public int getWidth() {
        return luminance.getWidth();
    }

    public int getHeight() {
        return luminance.getHeight();
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return new InputImage(new RGBLuminanceSource(width, height, pixels), rotationDegrees);
    }

    /** Reads the Y plane of a YUV_420_888 image. */
    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        // Only the first plane is copied, whatever the image's format, so chroma is never read;
        // each pixel is fetched at row times row stride plus column times pixel stride, e.g. row
        // stride 640 and pixel stride 1 put column 2 of row 3 at byte 1922.
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer().duplicate();
        int width = image.getWidth();
        int height = image.getHeight();
        byte[] y = new byte[width * height];
        for (int row = 0; row < height; row++) {
            for (int column = 0; column < width; column++) {
                y[row * width + column] = buffer.get(row * plane.getRowStride() + column * plane.getPixelStride());
            }
        }
        return new InputImage(new PlanarYUVLuminanceSource(y, width, height, 0, 0, width, height, false), rotationDegrees);
    }

    public static InputImage fromFilePath(Context context, Uri uri) throws IOException {
        BufferedImage image;
        try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
            image = ImageIO.read(stream);
        }
        if (image == null) {
            throw new IOException("Unsupported image format: " + uri);
        }
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
        // The rotation is always 0 here, since no orientation data is read from the file.
        return new InputImage(new RGBLuminanceSource(width, height, pixels), 0);
    }
}
