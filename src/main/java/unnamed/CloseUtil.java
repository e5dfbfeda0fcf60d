/*
 * Declares nothing; it only exposes Closeables' static helper under another name.
 */
package unnamed;

public final class CloseUtil extends Closeables {
}
