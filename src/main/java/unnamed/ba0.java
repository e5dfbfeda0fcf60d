package unnamed;

/**
 * An observer that is always active.
 */
public final class ba0 extends da0 {
    public ba0(nd0 owner, xe0 observer) {
        super(owner, observer);
    }
}
