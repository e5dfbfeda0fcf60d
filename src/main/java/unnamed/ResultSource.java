/*
 * Supplies a finished job's result.
 */
package unnamed;

/** Gives the result of a finished job. */
public interface ResultSource {
    Object result();
}
