package unnamed;

/**
 * Wraps an observer of a live value and whether it is active.
 */
public abstract class da0 {
    public final nd0 owner;
    public final xe0 observer;
    public boolean active;

    public da0(nd0 owner, xe0 observer) {
        this.owner = owner;
        this.observer = observer;
    }

    public void a(boolean active) {
        this.active = active;
    }
}
