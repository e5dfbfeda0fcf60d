/*
 * Value wrapper around a list of display features. equals requires exactly the same class and an
 * equal list, and hashCode uses the list's hash.
 */
package unnamed;

import java.util.List;

public final class WindowLayoutInfoHolder {
    public final List features;

    public WindowLayoutInfoHolder(List list) {
        this.features = list;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // A subclass instance never equals this class, even with the same list.
        if (obj == null || !WindowLayoutInfoHolder.class.equals(obj.getClass())) {
            return false;
        }
        return this.features.equals(((WindowLayoutInfoHolder) obj).features);
    }

    @Override
    public final int hashCode() {
        return this.features.hashCode();
    }

    @Override
    public final String toString() {
        // Two features a and b print as "WindowLayoutInfo{ DisplayFeatures[a, b] }".
        return CollectionUtils.joinToString(this.features, ", ", "WindowLayoutInfo{ DisplayFeatures[", "] }", null, 56);
    }
}
