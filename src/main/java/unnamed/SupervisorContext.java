/*
 * Context element tying a job to its parent; cancelled is volatile, so writes on one thread are
 * seen on others.
 */
package unnamed;

/**
 * A job under parent whose children fail independently.
 */
public final class SupervisorContext implements ContextElement {
    public final ParentJob parent;
    public volatile boolean cancelled;

    public SupervisorContext(ParentJob parent) {
        this.parent = parent;
    }
}
