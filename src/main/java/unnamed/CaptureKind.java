/*
 * Three kinds of use case output, compared as enum constants.
 */
package unnamed;

/**
 * What a use case captures.
 */
public enum CaptureKind {
    IMAGE_CAPTURE,
    PREVIEW,
    IMAGE_ANALYSIS
}
