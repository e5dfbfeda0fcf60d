/*
 * Compares two chars, optionally ignoring case: 'a' and 'A' match only with ignoreCase set, and
 * identical chars always match; both the upper and lower forms are tried, because some letters
 * match in only one of them.
 */
package unnamed;

public final class CharMatching {
    public static boolean charsEqual(char first, char second, boolean ignoreCase) {
        if (first == second) {
            return true;
        }
        return ignoreCase && (Character.toUpperCase(first) == Character.toUpperCase(second)
                || Character.toLowerCase(first) == Character.toLowerCase(second));
    }
}
