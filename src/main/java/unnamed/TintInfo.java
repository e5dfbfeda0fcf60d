package unnamed;

/** A tint: the color list c when b is set, the blend mode d when a is set. */
public final class TintInfo {
    public boolean a;
    public boolean b;
    public Object c;
    public Object d;
}
