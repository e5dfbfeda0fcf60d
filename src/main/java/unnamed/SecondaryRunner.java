/*
 * Holds a transform target and a volatile active flag that other threads may set and read.
 */
package unnamed;

/** Applies updates to its target while active; the second runner beside PrimaryRunner. */
public final class SecondaryRunner {
    public final Transform target;
    public volatile boolean active;

    public SecondaryRunner(Transform target) {
        this.target = target;
    }
}
