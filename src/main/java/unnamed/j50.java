/*
 * Callback interface whose single method c takes an untyped value and returns nothing.
 */
package unnamed;

/**
 * Takes values handed to it on an executor.
 */
public interface j50 {
    void c(Object value);
}
