/*
 * Holds a shared, empty array of feature descriptors.
 */
package unnamed;

public final class ModuleInstallApiFeatures {
    public static final FeatureDescriptor[] ALL = new FeatureDescriptor[0];
}
