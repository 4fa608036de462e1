/*
 * Runs tasks on a fixed pool of 12 threads over an unbounded queue shared statically by every
 * instance. Extra tasks wait in the queue instead of starting more threads.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor {
   public static final LinkedBlockingQueue workQueue = new LinkedBlockingQueue();
   public final ThreadPoolExecutor executor;

   public TaskExecutor() {
      this.executor = new ThreadPoolExecutor(12, 12, 120L, TimeUnit.SECONDS, workQueue);
   }

   public final void execute(Runnable runnable) {
      this.executor.execute(runnable);
   }
}
