/*
 * Receives a callback result.
 */
package unnamed;

public interface ResultListener {
    void onResult(CallbackResult result);
}
