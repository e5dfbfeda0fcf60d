/*
 * Has a single constant, so only one policy can be chosen.
 */
package unnamed;

/**
 * Which request set a parameter update goes to.
 */
public enum UpdatePolicy {
    DEFAULT
}
