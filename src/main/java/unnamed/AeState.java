/*
 * Enumerates auto-exposure states: unknown, inactive, searching, flash required, converged and
 * locked.
 */
package unnamed;

public enum AeState {
    UNKNOWN,
    INACTIVE,
    SEARCHING,
    FLASH_REQUIRED,
    CONVERGED,
    LOCKED
}
