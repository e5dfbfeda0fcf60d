/*
 * Wraps a fixed configuration bundle so the image capture use case reads its options through
 * UseCaseConfiguration.
 */
package unnamed;

/**
 * The configuration of a image capture use case.
 */
public final class ImageCaptureConfiguration implements UseCaseConfiguration {
    public final ImmutableConfigBundle config;

    public ImageCaptureConfiguration(ImmutableConfigBundle config) {
        this.config = config;
    }

    @Override
    public ImmutableConfigBundle getConfig() {
        return config;
    }
}
