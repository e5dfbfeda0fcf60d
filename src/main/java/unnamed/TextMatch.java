/*
 * Static helpers comparing strings with case ignored or optional.
 */
package unnamed;

public final class TextMatch {
    /** Equal text, ignoring case; two nulls are the same text. */
    public static boolean sameText(String first, String second) {
        return first == null ? second == null : first.equalsIgnoreCase(second);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        // A prefix longer than the text gives false, and an empty prefix gives true.
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }
}
