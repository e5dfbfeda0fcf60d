package unnamed;

/** The fields of a message that its schema does not know; T holds none. */
public final class UnknownFields {
    public static final UnknownFields T = new UnknownFields();
}
