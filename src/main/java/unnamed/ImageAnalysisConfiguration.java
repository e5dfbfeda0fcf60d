/*
 * Wraps an immutable config bundle and returns that same instance from getConfig, adding no
 * options of its own.
 */
package unnamed;

/**
 * The configuration of a image analysis use case.
 */
public final class ImageAnalysisConfiguration implements UseCaseConfiguration {
    public final ImmutableConfigBundle config;

    public ImageAnalysisConfiguration(ImmutableConfigBundle config) {
        this.config = config;
    }

    @Override
    public ImmutableConfigBundle getConfig() {
        return config;
    }
}
