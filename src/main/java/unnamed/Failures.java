/*
 * Static helpers that each throw one unchecked exception. They are declared void, so the compiler
 * does not know they end a path. Errors extends this class.
 */
package unnamed;

import java.util.NoSuchElementException;

/** Throws the common unchecked failures; each method always throws. */
public class Failures {
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void failArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void failUnsupported() {
        throw new UnsupportedOperationException();
    }

    public static void noSuchElement() {
        throw new NoSuchElementException();
    }
}
