/*
 * Converts between thrown errors and FailureValue results: wrapException packs a non-null error,
 * and throwOnFailure rethrows a packed error and does nothing for any other value.
 */
package unnamed;

public abstract class ThrowableHelper {
   public static final FailureValue wrapException(Throwable error) {
      error.getClass();
      return new FailureValue(error);
   }

   public static final void throwOnFailure(Object value) {
      try {
         if(value instanceof FailureValue) {
            // Checked exceptions leave through sneakyThrow without being declared or wrapped.
            throw ((FailureValue)value).exception;
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
