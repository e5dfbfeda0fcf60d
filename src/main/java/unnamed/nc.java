package unnamed;

/**
 * The camera could not be opened.
 */
public final class nc extends Exception {
}
