package unnamed;

/**
 * A value handed to an rl consumer.
 */
public final class s5 {
}
