/*
 * A handler answers a call through one of these three methods.
 */
package unnamed;

/**
 * The answer to one method call: a value, an error or "not implemented".
 */
public interface CallResult {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
