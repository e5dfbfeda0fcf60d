/*
 * Names a configuration target; the private constructor allows no instances.
 */
package unnamed;

/**
 * The use case that hands camera frames to an analyzer; its configuration names this class as target.
 */
public final class ImageAnalysisUseCase {
    private ImageAnalysisUseCase() {
    }
}
