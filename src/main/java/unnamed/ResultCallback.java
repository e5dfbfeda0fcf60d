/*
 * Callback that receives either a result on success or an exception on failure.
 */
package unnamed;

public interface ResultCallback {
   void onError(Exception error);

   void onSuccess(Object result);
}
