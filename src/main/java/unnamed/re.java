package unnamed;

/**
 * An observer of a camera's state.
 */
public abstract class re implements xe0 {
}
