/*
 * Supplies an object on demand, with no argument.
 */
package unnamed;

public interface Producer {
    Object produce();
}
