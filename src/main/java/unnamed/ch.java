/*
 * Callback interface with one method, C, that takes a k30 and returns nothing.
 */
package unnamed;

/**
 * Takes k30 values.
 */
public interface ch {
    void C(k30 value);
}
