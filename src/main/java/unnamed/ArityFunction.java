/*
 * Base for functions that record their argument count when they are built.
 */
package unnamed;

/** A function that knows how many arguments it takes. */
public abstract class ArityFunction {
    public final int arity;

    public ArityFunction(int arity) {
        this.arity = arity;
    }
}
