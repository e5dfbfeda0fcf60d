package unnamed;

/**
 * Sends events of an open stream to the Dart side.
 */
public interface EventEmitter {
    void emit(Object event);
}
