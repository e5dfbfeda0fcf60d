/*
 * Wraps an immutable config bundle as a use-case configuration and returns it unchanged.
 */
package unnamed;

/**
 * The configuration of a preview use case.
 */
public final class PreviewConfiguration implements UseCaseConfiguration {
    public final ImmutableConfigBundle config;

    public PreviewConfiguration(ImmutableConfigBundle config) {
        this.config = config;
    }

    @Override
    public ImmutableConfigBundle getConfig() {
        return config;
    }
}
