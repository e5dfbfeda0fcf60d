/*
 * Event loop base tied to a fixed thread, returned by getThread.
 */
package unnamed;

public final class ThreadTask extends EventLoopBase {
   public final Thread thread;

   public ThreadTask(Thread thread) {
      this.thread = thread;
   }

   @Override
   public final Thread getThread() {
      return this.thread;
   }
}
