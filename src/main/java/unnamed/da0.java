package unnamed;

/**
 * Wraps an observer of a live value; while active it is given the current value.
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
        if (this.active == active) {
            return;
        }
        this.active = active;
        if (active && owner.hasValue) {
            observer.a(owner.value);
        }
    }
}
