/*
 * Declares nothing; it reaches CollectionUtils' static helpers through inheritance.
 */
package unnamed;

public final class CollectionOps extends CollectionUtils {
}
