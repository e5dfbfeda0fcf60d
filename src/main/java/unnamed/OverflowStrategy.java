/*
 * Names three overflow choices; their ordinals run from 0 to 2 in the order they are declared.
 */
package unnamed;

public enum OverflowStrategy {
    SUSPEND,
    DROP_OLDEST,
    DROP_LATEST
}
