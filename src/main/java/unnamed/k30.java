package unnamed;

/**
 * A value handed to ch.
 */
public final class k30 {
}
