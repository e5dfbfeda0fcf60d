/*
 * Read-only view of a use case's config, plus the capture-type option key.
 */
package unnamed;

/**
 * The finished configuration of one use case.
 */
public interface UseCaseConfiguration {
    ConfigOption CAPTURE_TYPE = new ConfigOption("camerax.core.useCase.captureType", CaptureKind.class);

    ImmutableConfigBundle getConfig();
}
