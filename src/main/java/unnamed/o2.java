package unnamed;

/**
 * A request handed to a j50 consumer.
 */
public final class o2 {
}
