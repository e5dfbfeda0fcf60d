/*
 * Whitespace test using Character.isWhitespace, so a non-breaking space counts as content.
 */
package unnamed;

public final class Strings {
    /**
     * True when every character is whitespace, so also for an empty string.
     */
    public static boolean isBlank(CharSequence text) {
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
