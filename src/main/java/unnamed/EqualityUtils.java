/*
 * Adds nothing; it exposes Equality's static helpers under a final class.
 */
package unnamed;

public final class EqualityUtils extends Equality {
}
