package unnamed;

/** Tells which numbers an enum field accepts; one per enum of a message schema. */
public final class y41 {
    public static final y41 v = new y41();
    public static final y41 w = new y41();
}
