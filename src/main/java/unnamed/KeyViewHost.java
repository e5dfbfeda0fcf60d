package unnamed;

/**
 * A view whose key events the keyboard manager handles.
 */
public interface KeyViewHost {
}
