package unnamed;

/**
 * Observes a live value; a is called with each new value.
 */
public interface xe0 {
    void a(Object value);
}
