package unnamed;

/**
 * Observes a live value; a is called with each new value.
 */
public interface LiveDataObserver {
    void a(Object value);
}
