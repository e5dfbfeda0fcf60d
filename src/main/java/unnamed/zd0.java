package unnamed;

/**
 * No camera matches the requested direction.
 */
public final class zd0 extends Exception {
}
