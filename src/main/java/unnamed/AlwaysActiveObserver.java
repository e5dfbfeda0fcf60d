/*
 * Wraps a LiveData observer for its owner and adds nothing to ObserverWrapper.
 */
package unnamed;

/**
 * An observer that is always active.
 */
public final class AlwaysActiveObserver extends ObserverWrapper {
    public AlwaysActiveObserver(LiveData owner, LiveDataObserver observer) {
        super(owner, observer);
    }
}
