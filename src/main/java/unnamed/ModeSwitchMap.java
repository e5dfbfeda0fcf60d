/*
 * Builds an array indexed by FeatureMode ordinal whose entries give switch case numbers 1 to 4.
 * Constants not listed stay 0, and each NoSuchFieldError catch lets the class load even if a
 * constant is missing.
 */
package unnamed;

// Switch indices for FeatureMode constants.
public abstract class ModeSwitchMap {
    public static final int[] $SwitchMap$unnamed$FeatureMode;

    static {
        int[] ordinals = new int[FeatureMode.values().length];
        try {
            // For example, the entry at ON's ordinal becomes 1 and the entry at PREVIEW's becomes
            // 2.
            ordinals[FeatureMode.ON.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[FeatureMode.PREVIEW.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[FeatureMode.OFF.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[FeatureMode.UNSPECIFIED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$FeatureMode = ordinals;
    }
}
