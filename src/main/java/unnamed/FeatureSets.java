/*
 * TELEMETRY is a shared, empty array of feature descriptors.
 */
package unnamed;

public final class FeatureSets {
    public static final FeatureDescriptor[] TELEMETRY = new FeatureDescriptor[0];
}
