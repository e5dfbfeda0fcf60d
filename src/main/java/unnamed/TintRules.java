/*
 * Plain holder of six public int-array fields, one per tint rule; each starts null, and any caller
 * can assign or read it.
 */
package unnamed;

/**
 * The drawable ids each tint rule applies to: tint with the normal control color as a filter or as
 * a tint, filter with the activated color, multiply with the background color, tint with the
 * control state list, tint as a checkable button.
 */
public final class TintRules {
    public int[] colorFilterTintColorControlNormal;
    public int[] tintColorControlNormal;
    public int[] colorFilterColorControlActivated;
    public int[] colorFilterColorBackgroundMultiply;
    public int[] tintColorControlStateList;
    public int[] tintCheckableButtonList;
}
