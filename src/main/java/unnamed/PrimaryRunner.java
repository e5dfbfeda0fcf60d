/*
 * Pairs an update target with a volatile flag saying whether updates apply.
 */
package unnamed;

/** Applies updates to its target while active. */
public final class PrimaryRunner {
    public final Transform target;
    public volatile boolean active;

    public PrimaryRunner(Transform target) {
        this.target = target;
    }
}
