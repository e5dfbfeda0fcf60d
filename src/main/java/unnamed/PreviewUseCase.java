/*
 * The private constructor keeps this class from being instantiated elsewhere.
 */
package unnamed;

/**
 * The use case that shows the camera's picture on a surface; its configuration names this class as target.
 */
public final class PreviewUseCase {
    private PreviewUseCase() {
    }
}
