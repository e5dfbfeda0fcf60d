/*
 * Function type that takes two arguments and returns one result.
 */
package unnamed;

public interface BinaryFunction extends FunctionType {
    Object apply(Object first, Object second);
}
