package unnamed;

/**
 * The drawable ids each tint rule applies to: S tint with the normal control color as a filter,
 * T tint with it, U filter with the activated color, V multiply with the background color, W tint
 * with the control state list, X tint as a checkable button.
 */
public final class TintRules {
    public int[] S;
    public int[] T;
    public int[] U;
    public int[] V;
    public int[] W;
    public int[] X;
}
