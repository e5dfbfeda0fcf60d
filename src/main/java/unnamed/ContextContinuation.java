/*
 * A suspended frame that carries its execution context, taken from the completion unless one is
 * given, and releases its intercepted continuation when it finishes. releaseIntercepted looks up
 * the context's interceptor, spins until the dispatched continuation's reusable slot is no longer
 * claimed, and detaches any waiter found there. It then marks the frame as released with
 * CompletedMarker.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class ContextContinuation extends SuspendFrame {
   public final ExecutionContext context;
   public transient Resumable intercepted;

   public ContextContinuation(Resumable completion) {
      // With a null completion the context is null, and getContext then throws
      // NullPointerException.
      this(completion, completion != null ? completion.getContext() : null);
   }

   public ContextContinuation(Resumable completion, ExecutionContext context) {
      super(completion);
      this.context = context;
   }

   @Override
   public final ExecutionContext getContext() {
      ExecutionContext context = this.context;
      context.getClass();
      return context;
   }

   @Override
   public final void releaseIntercepted() {
      Resumable intercepted = this.intercepted;
      // Skipped when nothing was intercepted or the frame intercepted itself, but the marker below
      // is set in both cases.
      if(intercepted != null && intercepted != this) {
         ExecutionContext context = this.context;
         context.getClass();
         ContextElement element = context.lookup(ContextKeys.INTERCEPTOR);
         element.getClass();
         // The cast throws ClassCastException if the interceptor element is not an Interceptor.
         Interceptor interceptor = (Interceptor)element;
         DispatchedResumable dispatched = (DispatchedResumable)intercepted;
         AtomicReferenceFieldUpdater updater = DispatchedResumable.REUSABLE_SLOT;

         // waits while the slot is claimed by another thread
         while(updater.get(dispatched) == ReuseMarker.CLAIMED) {
         }

         // The slot is read again after the spin, and only a ReusableWaiter state is acted on.
         Object state = updater.get(dispatched);
         ReusableWaiter waiter;
         if(state instanceof ReusableWaiter) {
            waiter = (ReusableWaiter)state;
         } else {
            waiter = null;
         }

         if(waiter != null) {
            waiter.detachChild();
         }
      }

      this.intercepted = CompletedMarker.INSTANCE;
   }
}
