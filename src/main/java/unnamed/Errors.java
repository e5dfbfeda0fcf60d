/*
 * Wrappers over Failures that always throw: unchecked exceptions for a missing element, a bad
 * argument or an invalid state, and a checked IOException from unsafe.
 */
package unnamed;

import java.io.IOException;

public final class Errors extends Failures {
    public static void throwNoSuchElement() {
        noSuchElement();
    }

    public static void throwWithMessage(String message) {
        failArgument(message);
    }

    /**
     * Parts are joined with no separator; a null part appends "null".
     */
    public static void throwWithParts(Object... parts) {
        StringBuilder message = new StringBuilder();
        for (Object part : parts) {
            message.append(part);
        }
        failArgument(message.toString());
    }

    public static void invalid(String message) {
        fail(message);
    }

    public static void unsafe(String message) throws IOException {
        throw new IOException(message);
    }
}
