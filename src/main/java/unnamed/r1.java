package unnamed;

/**
 * The scanner was started while already running.
 */
public final class r1 extends Exception {
}
