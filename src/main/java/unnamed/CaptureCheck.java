/*
 * A one-method check run against a single request spec, returning true on success.
 */
package unnamed;

/**
 * Runs one capture request and tells whether it succeeded.
 */
public interface CaptureCheck {
    boolean runWithScope(RequestSpec spec);
}
