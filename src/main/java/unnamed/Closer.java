/*
 * Declares nothing; it inherits Closeables' static helper under this name.
 */
package unnamed;

public final class Closer extends Closeables {
}
