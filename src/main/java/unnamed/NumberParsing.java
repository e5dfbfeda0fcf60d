/*
 * Parses a signed decimal long without throwing.
 */
package unnamed;

public final class NumberParsing {
    /** The decimal number, or null when the text is not one or does not fit a long. */
    public static Long toLongOrNull(String text) {
        try {
            return Long.valueOf(Long.parseLong(text));
        } catch (NumberFormatException e) {
            // A null text also ends up here, because parseLong rejects it with a
            // NumberFormatException; "1.5" gives null and "-12" gives -12.
            return null;
        }
    }
}
