/*
 * Delayed task that runs a queued task when its time comes: the time goes to DelayedTask, and run
 * forwards to the task.
 */
package unnamed;

public final class ScheduledRunnable extends DelayedTask {
   public final QueuedTask task;

   public ScheduledRunnable(long time, QueuedTask task) {
      super(time);
      this.task = task;
   }

   @Override
   public final void run() {
      this.task.run();
   }

   @Override
   public final String toString() {
      // The task's text is appended right after the superclass's text, with no separator.
      StringBuilder builder = (new StringBuilder()).append(super.toString());
      QueuedTask task = this.task;
      return builder.append(task).toString();
   }
}
