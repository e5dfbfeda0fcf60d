package unnamed;

/**
 * An observer active only while its lifecycle is started.
 */
public final class ca0 extends da0 {
    public ca0(nd0 owner, xe0 observer) {
        super(owner, observer);
    }
}
