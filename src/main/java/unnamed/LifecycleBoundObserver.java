/*
 * Observer wrapper for a LiveData owner that passes both to ObserverWrapper.
 */
package unnamed;

/**
 * An observer active only while its lifecycle is started.
 */
public final class LifecycleBoundObserver extends ObserverWrapper {
    public LifecycleBoundObserver(LiveData owner, LiveDataObserver observer) {
        super(owner, observer);
    }
}
