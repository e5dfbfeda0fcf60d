/*
 * Int-backed surface id; equals and hashCode both use only the value, so equal ids work as the
 * same map key.
 */
package unnamed;

/**
 * The id of one stream surface; equal ids name the same surface.
 */
public final class SurfaceId {
    public final int value;

    public SurfaceId(int value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SurfaceId && ((SurfaceId) other).value == value;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(value);
    }

    @Override
    public String toString() {
        // For example, id 3 prints as Surface-3.
        return "Surface-" + value;
    }
}
