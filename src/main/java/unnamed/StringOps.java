/*
 * Two string helpers: splitting text on any of several single-character delimiters, and taking a
 * prefix of at most a given length.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class StringOps {
    /** The parts between the delimiters, empty parts included. */
    public static List split(CharSequence text, char[] delimiters) {
        ArrayList parts = new ArrayList();
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            for (char delimiter : delimiters) {
                if (text.charAt(i) == delimiter) {
                    parts.add(text.subSequence(start, i).toString());
                    start = i + 1;
                    break;
                }
            }
        }
        // The last part is always added, so n delimiters give n + 1 parts: "a,,b" split on ','
        // gives a, an empty part and b, and empty text gives one empty part.
        parts.add(text.subSequence(start, text.length()).toString());
        return parts;
    }

    /** The first count characters, or the whole text when it is shorter. */
    public static String take(int count, String text) {
        // A negative count makes substring throw.
        return text.substring(0, Math.min(count, text.length()));
    }
}
