/*
 * fail always throws a ClassCastException with no message.
 */
package unnamed;

public final class Casts {
    /** Always throws: the value is not of the type it was taken for. */
    public static void fail() {
        throw new ClassCastException();
    }
}
