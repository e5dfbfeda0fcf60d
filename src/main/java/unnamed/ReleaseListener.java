/*
 * Receives an active camera once it may be released.
 */
package unnamed;

/**
 * Told when an active camera has gone unused long enough to be released.
 */
public interface ReleaseListener {
    void onRelease(ActiveCamera camera);
}
