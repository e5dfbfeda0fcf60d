/*
 * Two shared instances, v and w, created once when the class loads; the class has no state.
 */
package unnamed;

/** Tells which numbers an enum field accepts; one per enum of a message schema. */
public final class EnumVerifier {
    public static final EnumVerifier v = new EnumVerifier();
    public static final EnumVerifier w = new EnumVerifier();
}
