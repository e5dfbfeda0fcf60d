/*
 * Substring test with an optional case-insensitive path that checks each position.
 */
package unnamed;

public final class StringSearch {
    /** Whether text contains part, ignoring case when asked. */
    public static boolean hasMatch(String text, String part, boolean ignoreCase) {
        if (!ignoreCase) {
            return text.contains(part);
        }
        int length = part.length();
        // Tries every start index; an empty part matches at index 0, so it always gives true.
        for (int i = 0; i + length <= text.length(); i++) {
            if (text.regionMatches(true, i, part, 0, length)) {
                return true;
            }
        }
        return false;
    }
}
