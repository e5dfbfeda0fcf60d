/*
 * require returns a ValueCheck, so checks chain before compute ends them.
 */
package unnamed;

/** A value under checks: require adds a check, compute gives the value or reacts to a failure. */
public abstract class ValueCheck {
    public abstract ValueCheck require(String message, StreamPredicate predicate);

    public abstract Object compute();
}
