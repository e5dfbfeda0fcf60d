/*
 * Exposes the execution context a resumable runs in.
 */
package unnamed;

public interface Resumable {
    ExecutionContext getContext();
}
