/*
 * Settles a result once with a value or an error, each returning a boolean.
 */
package unnamed;

/** Completes a pending result once, with a value or a failure. */
public interface ResultCompleter {
    boolean complete(Object result);

    boolean fail(Throwable error);
}
