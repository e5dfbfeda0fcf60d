/*
 * Enumerates AWB states; declaration order runs UNKNOWN first, LOCKED last.
 */
package unnamed;

public enum AwbState {
    UNKNOWN,
    INACTIVE,
    METERING,
    CONVERGED,
    LOCKED
}
