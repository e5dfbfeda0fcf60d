/*
 * The class declares no state of its own; EMPTY is one shared instance.
 */
package unnamed;

/** The fields of a message that its schema does not know; EMPTY holds none. */
public final class UnknownFields {
    public static final UnknownFields EMPTY = new UnknownFields();
}
