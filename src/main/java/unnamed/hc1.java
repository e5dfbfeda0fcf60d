package unnamed;

/** The fields of a message that its schema does not know; T holds none. */
public final class hc1 {
    public static final hc1 T = new hc1();
}
