/*
 * Exposes Equality's members under this name and adds nothing of its own.
 */
package unnamed;

public final class ObjectChecks extends Equality {
}
