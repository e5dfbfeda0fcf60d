package unnamed;

/**
 * An item handed to a j50 consumer.
 */
public final class xb0 {
}
