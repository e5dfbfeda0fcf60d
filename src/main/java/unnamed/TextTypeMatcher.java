/*
 * Subclasses supply matches; the base holds no state and no default.
 */
package unnamed;

/** Tells whether a text is of one kind. */
public abstract class TextTypeMatcher {
    public abstract boolean matches(CharSequence text);
}
