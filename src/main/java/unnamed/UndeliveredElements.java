/*
 * Runs a handler for an element that could not be delivered and gathers any error from it. The
 * catching variant returns either the failure it was given, with new errors added as suppressed,
 * or a new DeliveryFailure. The plain variant passes any resulting failure to the context's
 * exception handling.
 */
package unnamed;

public abstract class UndeliveredElements {
   public static final void callUndeliveredElement(UnaryFunction handler, Object element, ExecutionContext context) {
      DeliveryFailure failure = callUndeliveredElementCatching(handler, element, (DeliveryFailure)null);
      if(failure != null) {
         ExceptionHandling.handle(context, failure);
      }
   }

   public static final DeliveryFailure callUndeliveredElementCatching(UnaryFunction handler, Object element, DeliveryFailure failure) {
      try {
         handler.invoke(element);
         return failure;
      } catch (Throwable e) {
         // If the handler rethrows the very error that caused the given failure, the test fails
         // and a new DeliveryFailure is returned instead of the given one.
         if(failure != null && failure.getCause() != e) {
            SuppressedUtil.add(failure, e);
            return failure;
         }

         return new DeliveryFailure("Exception in undelivered element handler for " + element, e);
      }
   }
}
