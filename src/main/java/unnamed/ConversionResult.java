/*
 * Outcome of a conversion: unknown, success, or a conversion error.
 */
package unnamed;

public enum ConversionResult {
    UNKNOWN,
    SUCCESS,
    ERROR_CONVERSION
}
