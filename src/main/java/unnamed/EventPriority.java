/*
 * Three event priorities; DEFAULT has ordinal zero, HIGHEST the largest.
 */
package unnamed;

public enum EventPriority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
