/*
 * Forwards equality to Equality.areEqual, and a state failure to the inherited fail with the given
 * message.
 */
package unnamed;

public final class Checks extends Failures {
    public static boolean areEqual(Object first, Object second) {
        return Equality.areEqual(first, second);
    }

    public static void failState(String message) {
        fail(message);
    }
}
