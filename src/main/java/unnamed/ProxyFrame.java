/*
 * Wraps a camera image handle and replaces only its metadata.
 */
package unnamed;

import android.media.Image;

/**
 * A frame handed to an analyzer: the camera image with the metadata the analyzer sees.
 */
public final class ProxyFrame implements ImageHandle {
    public final ImageHandle source;
    public final ImageMetadata imageInfo;

    public ProxyFrame(ImageHandle source, ImageMetadata imageInfo) {
        this.source = source;
        this.imageInfo = imageInfo;
    }

    @Override
    public Image getImage() {
        // The image comes straight from the wrapped handle.
        return source.getImage();
    }

    @Override
    public ImageMetadata getImageInfo() {
        // Returns the metadata given at construction, not the source's own.
        return imageInfo;
    }

    @Override
    public void close() {
        // Closing the proxy closes the underlying source image.
        source.close();
    }
}
