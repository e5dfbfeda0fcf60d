/*
 * Exposes the mutable bundle under construction and creates the finished configuration.
 */
package unnamed;

/**
 * Builds a use case's configuration.
 */
public interface UseCaseBuilder {
    MutableConfigBundle getConfig();

    UseCaseConfiguration createUseCase();
}
