/*
 * Value object pairing an ApiKeyRef with a FeatureDescriptor, usable as a map key. equals compares
 * both fields with EqualityUtils.equal, hashCode hashes the same two fields, and toString lists
 * them by name.
 */
package unnamed;

import java.util.Arrays;

public final class FeatureKey {
    public final FeatureDescriptor feature;
    public final ApiKeyRef key;

    /**
     * The key comes first in the arguments, while the fields are declared feature first.
     */
    public FeatureKey(ApiKeyRef key, FeatureDescriptor feature) {
        this.key = key;
        this.feature = feature;
    }

    @Override
    public final boolean equals(Object obj) {
        if ((obj instanceof FeatureKey) && EqualityUtils.equal(this.key, ((FeatureKey) obj).key) && EqualityUtils.equal(this.feature, ((FeatureKey) obj).feature)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.key, this.feature});
    }

    @Override
    public final String toString() {
        ToStringBuilder builder = new ToStringBuilder(this);
        builder.add("key", this.key);
        builder.add("feature", this.feature);
        return builder.toString();
    }
}
