/*
 * Camera image contract whose close is redeclared without throws Exception, so try-with-resources
 * over it needs no checked catch.
 */
package unnamed;

import android.media.Image;

/**
 * A camera image with its metadata; closing it hands the buffer back to the camera.
 */
public interface ImageHandle extends AutoCloseable {
    Image getImage();

    ImageMetadata getImageInfo();

    @Override
    void close();
}
