/*
 * Receives each decoded method call, with a result through which to answer it.
 */
package unnamed;

/**
 * Handles the method calls of one method channel.
 */
public interface CallHandler {
    void onMethodCall(NamedValue call, CallResult result);
}
