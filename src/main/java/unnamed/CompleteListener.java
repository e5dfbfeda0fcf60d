/*
 * Callback interface that receives an asynchronous operation once that operation has completed.
 */
package unnamed;

public interface CompleteListener {
    void onComplete(AsyncOperation operation);
}
