/*
 * Callback interface with one method, v, that takes a gk0 and returns nothing.
 */
package unnamed;

/**
 * Takes gk0 values.
 */
public interface fk0 {
    void v(gk0 value);
}
