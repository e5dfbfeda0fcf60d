/*
 * Strips a run of one repeated character from the end of a string.
 */
package unnamed;

public final class TextTrim {
    /** The text without the given character at its end, however often it repeats. */
    public static String trimEnd(String text, char trimmed) {
        int end = text.length();
        // E.g. "a//" with '/' gives "a", and a string made only of '/' gives "".
        while (end > 0 && text.charAt(end - 1) == trimmed) {
            end--;
        }
        return text.substring(0, end);
    }
}
