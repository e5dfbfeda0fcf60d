/*
 * Subclass of CollectionUtils with no members of its own.
 */
package unnamed;

public final class Lists extends CollectionUtils {
}
