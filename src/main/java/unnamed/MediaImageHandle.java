/*
 * Pairs a camera image with its metadata as an image handle, and closing the handle closes the
 * image.
 */
package unnamed;

import android.media.Image;

/**
 * An image straight from the camera device.
 */
public final class MediaImageHandle implements ImageHandle {
    public final Image image;
    public final ImageMetadata metadata;

    public MediaImageHandle(Image image, ImageMetadata metadata) {
        this.image = image;
        this.metadata = metadata;
    }

    @Override
    public Image getImage() {
        return image;
    }

    @Override
    public ImageMetadata getImageInfo() {
        return metadata;
    }

    @Override
    public void close() {
        // Closing gives the image's buffer back to its source, after which any access to the image
        // throws; the metadata object is not changed.
        image.close();
    }
}
