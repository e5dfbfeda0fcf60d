/*
 * Value type pairing a feature name with a version; equals and hashCode both use the two fields.
 */
package unnamed;

/** A named, versioned feature of a Play services API. */
public final class FeatureDescriptor {
    public final String name;
    public final long version;

    public FeatureDescriptor(String name, long version) {
        this.name = name;
        this.version = version;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FeatureDescriptor && Equality.areEqual(name, ((FeatureDescriptor) other).name)
                && version == ((FeatureDescriptor) other).version;
    }

    @Override
    public int hashCode() {
        // Hashes the name and the boxed version through Arrays.hashCode, consistent with equals; a
        // null name counts as 0.
        return java.util.Arrays.hashCode(new Object[] {name, version});
    }
}
