/*
 * Four modes for a feature: on, preview, off or unspecified.
 */
package unnamed;

public enum FeatureMode {
    ON,
    PREVIEW,
    OFF,
    UNSPECIFIED
}
