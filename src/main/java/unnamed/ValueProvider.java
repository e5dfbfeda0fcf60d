/*
 * Untyped supplier; its INSTANCE always returns null.
 */
package unnamed;

/** A value that may be produced on first use. */
public interface ValueProvider {
    /** The provider that holds no value. */
    ValueProvider INSTANCE = () -> null;

    Object getValue();
}
