/*
 * Callback that receives a single result value of any type.
 */
package unnamed;

public interface SuccessListener {
    void dispatchResult(Object value);
}
