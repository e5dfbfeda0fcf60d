/*
 * Appends an int to a prefix, e.g. (7, "id") gives "id7".
 */
package unnamed;

public final class StringUtils {
    /** The prefix followed by the number. */
    public static String concatInt(int value, String prefix) {
        return prefix + value;
    }
}
