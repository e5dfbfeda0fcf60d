/*
 * Converts a camera image to an ARGB bitmap pixel by pixel, using fixed-point YUV-to-RGB
 * coefficients scaled by 256.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.Image;

import java.nio.ByteBuffer;

public final class FrameBitmaps {
    private FrameBitmaps() {
    }

    /**
     * Converts a YUV_420_888 frame into an ARGB bitmap of the same size, not rotated.
     */
    public static Bitmap toBitmap(ProxyFrame frame) {
        Image image = frame.getImage();
        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane[] planes = image.getPlanes();
        ByteBuffer y = planes[0].getBuffer();
        ByteBuffer u = planes[1].getBuffer();
        ByteBuffer v = planes[2].getBuffer();
        int[] pixels = new int[width * height];
        for (int row = 0; row < height; row++) {
            for (int column = 0; column < width; column++) {
                // Offsets use each plane's row and pixel stride, so padded rows and interleaved
                // chroma both index correctly; 16 is taken off luma and 128 off each chroma
                // sample.
                int luma = (y.get(row * planes[0].getRowStride() + column * planes[0].getPixelStride()) & 0xff) - 16;
                // Chroma is subsampled 2x2, so each block of four pixels shares one U and one V
                // sample; pixel row 3, column 5 reads chroma row 1, column 2.
                int chroma = row / 2 * planes[1].getRowStride() + column / 2 * planes[1].getPixelStride();
                int cb = (u.get(chroma) & 0xff) - 128;
                int cr = (v.get(row / 2 * planes[2].getRowStride() + column / 2 * planes[2].getPixelStride()) & 0xff) - 128;
                // Luma below 16 becomes negative and is raised to 0 before scaling.
                int scaled = 298 * Math.max(luma, 0);
                // Addition binds tighter than the shift, so the sum plus 128 is shifted by 8,
                // which rounds to nearest; luma 235 with cr 0 gives (298*219+128)>>8 = 255.
                int r = clamp(scaled + 409 * cr + 128 >> 8);
                int g = clamp(scaled - 100 * cb - 208 * cr + 128 >> 8);
                int b = clamp(scaled + 516 * cb + 128 >> 8);
                // Alpha is always opaque, and the channels are packed as 0xAARRGGBB.
                pixels[row * width + column] = 0xff000000 | r << 16 | g << 8 | b;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int value) {
        return Math.min(255, Math.max(0, value));
    }
}
