/*
 * Three named modes, with ordinals STRICT 0, LOG 1 and QUIET 2.
 */
package unnamed;

public enum CheckMode {
    STRICT,
    LOG,
    QUIET
}
