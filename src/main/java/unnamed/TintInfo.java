/*
 * Mutable tint holder whose two flags say which of its two values apply.
 */
package unnamed;

/** A tint: the color list when hasTintList is set, the blend mode when hasTintMode is set. */
public final class TintInfo {
    public boolean hasTintMode;
    public boolean hasTintList;
    public Object tintList;
    public Object tintMode;
}
