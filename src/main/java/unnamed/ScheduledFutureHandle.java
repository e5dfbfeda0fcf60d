/*
 * Lets a scheduled future be disposed as a cancel handle; dispose passes false to cancel, so a run
 * already in progress is not interrupted.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

public final class ScheduledFutureHandle implements CancelHandle {
   public final ScheduledFuture future;

   public ScheduledFutureHandle(ScheduledFuture future) {
      this.future = future;
   }

   @Override
   public final void dispose() {
      this.future.cancel(false);
   }

   @Override
   public final String toString() {
      // Gives text such as DisposableFutureHandle[...], with the future's own string between the
      // brackets.
      StringBuilder builder = (new StringBuilder()).append("DisposableFutureHandle[");
      ScheduledFuture future = this.future;
      return builder.append(future).append("]").toString();
   }
}
