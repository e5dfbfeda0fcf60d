/*
 * Lookup of message layouts by class, with a check for which classes it covers.
 */
package unnamed;

/** Gives the message layout of a type it supports. */
public interface LayoutFactory {
    MessageLayout layoutFor(Class type);

    boolean isSupported(Class type);
}
