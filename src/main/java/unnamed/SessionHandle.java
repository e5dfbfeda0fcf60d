/*
 * Wraps a session key string; equals is not overridden, so handles compare by identity.
 */
package unnamed;

/** A session known by its key. */
public final class SessionHandle {
    public final String key;

    public SessionHandle(String key) {
        this.key = key;
    }
}
