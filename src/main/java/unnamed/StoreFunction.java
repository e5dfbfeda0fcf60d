/*
 * Callers pass in the database or cursor as input and cast the value returned.
 */
package unnamed;

/** Work run on the event store's database or on a cursor of it. */
public interface StoreFunction {
    Object apply(Object input);
}
