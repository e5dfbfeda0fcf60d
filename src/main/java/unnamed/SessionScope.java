/*
 * The flag is volatile so runners on other threads see it once it is set.
 */
package unnamed;

/**
 * The lifetime of one capture session.
 */
public final class SessionScope {
    public volatile boolean closed;
}
