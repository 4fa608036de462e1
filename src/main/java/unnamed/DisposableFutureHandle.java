/*
 * Wraps a scheduled future behind sb1, so calling d cancels the scheduled task.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

public final class DisposableFutureHandle implements sb1 {
   public final ScheduledFuture future;

   public DisposableFutureHandle(ScheduledFuture future) {
      this.future = future;
   }

   @Override
   public final void d() {
      // With false, a run that is already in progress is allowed to finish instead of being
      // interrupted.
      this.future.cancel(false);
   }

   @Override
   public final String toString() {
      return "DisposableFutureHandle[" + this.future + ']';
   }
}
