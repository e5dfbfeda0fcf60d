package unnamed;

/**
 * A value handed to fk0.
 */
public final class gk0 {
}
