/*
 * Callback interface whose single accept method takes an s5 and returns nothing.
 */
package unnamed;

/**
 * Takes s5 values.
 */
public interface rl {
    void accept(s5 value);
}
