/*
 * The private constructor leaves INSTANCE as the only instance.
 */
package unnamed;

/** The single value of a function that gives back nothing. */
public final class VoidResult {
    public static final VoidResult INSTANCE = new VoidResult();

    private VoidResult() {
    }
}
