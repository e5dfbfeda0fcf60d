/*
 * Wraps one camera's metadata, fixed at construction, as the source its properties are read from.
 */
package unnamed;

/**
 * The properties of one camera, read through its metadata.
 */
public final class CameraProps {
    public final CameraMetadata metadata;

    public CameraProps(CameraMetadata metadata) {
        this.metadata = metadata;
    }
}
