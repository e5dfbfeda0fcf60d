/*
 * Receives each new value of a live value.
 */
package unnamed;

/**
 * Observes a live value; onChanged is called with each new value.
 */
public interface LiveDataObserver {
    void onChanged(Object value);
}
