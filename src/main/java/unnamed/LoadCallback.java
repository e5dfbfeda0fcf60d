/*
 * Receives either the loaded font or the error that stopped the load.
 */
package unnamed;

/** Told when the emoji font has loaded or has failed to load. */
public interface LoadCallback {
    void onLoaded(Object font);

    void onFailed(Throwable error);
}
