/*
 * Asserts absence: check throws IllegalArgumentException naming any non-null value.
 */
package unnamed;

/**
 * Results that carry no value.
 */
public final class Voids {
    public static void check(Object value) {
        if (value != null) {
            throw new IllegalArgumentException("Expected no value, got " + value);
        }
    }
}
