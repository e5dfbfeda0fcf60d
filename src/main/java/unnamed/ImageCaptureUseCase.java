/*
 * Names a configuration target; the private constructor allows no instances.
 */
package unnamed;

/**
 * The use case that takes still pictures; its configuration names this class as target.
 */
public final class ImageCaptureUseCase {
    private ImageCaptureUseCase() {
    }
}
