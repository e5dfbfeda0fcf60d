/*
 * Checks a radix against Java's character radix limits and returns it unchanged.
 */
package unnamed;

public final class Radix {
    private Radix() {
    }

    public static int check(int radix) {
        // Only 2 through 36 pass; 1 or 37, for example, throw IllegalArgumentException.
        if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range 2..36");
        }
        return radix;
    }
}
