/*
 * Single-method interface that combines two arguments into one result within a scope.
 */
package unnamed;

/** Turns a pair of arguments into a value within a conversion scope. */
public interface Converter {
    Object convert(ConversionScope scope, Object first, Object second);
}
