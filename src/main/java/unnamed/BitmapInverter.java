/*
 * Produces a colour-inverted copy of a bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapInverter {
    private BitmapInverter() {
    }

    /**
     * Returns a new bitmap with each colour channel inverted and alpha kept.
     */
    public static Bitmap invert(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            // XOR with 0x00ffffff flips the red, green and blue bytes and leaves alpha alone, so
            // 0xFF102030 becomes 0xFFEFDFCF.
            pixels[i] ^= 0x00ffffff;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
