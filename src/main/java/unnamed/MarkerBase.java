/*
 * Gives every stateless marker a toString that is its class's simple name.
 */
package unnamed;

/** Base of the stateless marker objects; each shows as its class name. */
public abstract class MarkerBase {
    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
