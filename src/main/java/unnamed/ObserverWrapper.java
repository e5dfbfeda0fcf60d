/*
 * Tracks one observer of a live value and whether that observer is active.
 */
package unnamed;

/**
 * Wraps an observer of a live value and whether it is active.
 */
public abstract class ObserverWrapper {
    public final LiveData owner;
    public final LiveDataObserver observer;
    public boolean active;

    public ObserverWrapper(LiveData owner, LiveDataObserver observer) {
        this.owner = owner;
        this.observer = observer;
    }

    public void activeStateChanged(boolean active) {
        // Only records the flag; LiveData.removeObserver sets it to false when the observer is
        // removed.
        this.active = active;
    }
}
