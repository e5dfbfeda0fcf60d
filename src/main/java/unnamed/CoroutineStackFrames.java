/*
 * Runs setup once when the class loads: ZERO becomes 0, a placeholder stack trace element is
 * built, and the canonical names of SuspendFrame and of this class are computed. Where
 * getCanonicalName throws, a fixed kotlin class name is used instead.
 */
package unnamed;

public abstract class CoroutineStackFrames {
   public static final int ZERO;

   static {
      ZERO = 0;
      Throwable origin = new Exception();
      String simpleName = ReuseMarker.class.getSimpleName();
      // Element 0 is this static initializer's own frame, which supplies the file name and line
      // number.
      StackTraceElement element = origin.getStackTrace()[0];
      new StackTraceElement("_COROUTINE.".concat(simpleName), "_", element.getFileName(), element.getLineNumber());

      Object continuationName;
      try {
         continuationName = SuspendFrame.class.getCanonicalName();
      } catch (Throwable e) {
         // A failed lookup is wrapped in FailureValue, so the check below picks the fixed library
         // name.
         continuationName = new FailureValue(e);
      }

      String baseContinuationName = (String)(Results.exceptionOf(continuationName) != null ? "kotlin.coroutines.jvm.internal.BaseContinuationImpl" : continuationName);

      Object recoveryName;
      try {
         recoveryName = CoroutineStackFrames.class.getCanonicalName();
      } catch (Throwable e) {
         recoveryName = new FailureValue(e);
      }

      String recoveryClassName = (String)(Results.exceptionOf(recoveryName) != null ? "kotlinx.coroutines.internal.StackTraceRecoveryKt" : recoveryName);
   }
}
