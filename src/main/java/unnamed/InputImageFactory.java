/*
 * Converts an Android camera image plus its rotation into an ML Kit InputImage.
 */
package unnamed;

import android.media.Image;

import com.google.mlkit.vision.common.InputImage;

/**
 * Makes the scanner's input from a camera image and its rotation.
 */
public interface InputImageFactory {
    InputImage invoke(Image image, int rotationDegrees);
}
