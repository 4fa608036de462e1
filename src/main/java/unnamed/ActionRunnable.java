/*
 * Runs one of three actions against a Dispatcher, picked by the action code fixed at construction,
 * so one Runnable class serves several posted tasks.
 */
package unnamed;

import kotlinx.coroutines.Job;

public final class ActionRunnable implements Runnable {
   public final Dispatcher target;
   public final byte action;

   @Override
   public final void run() {
      byte action = this.action;
      Dispatcher target = this.target;
      switch(action) {
      case 0:
         target.onStart();
         break;
      case 1:
         target.onStop();
         break;
      // Any code other than 0 or 1 tears down: it cancels the job if present, releases the
      // controller only when no pending task was set, then clears pendingTask. The null check must
      // run before the clear, or the release would happen every time.
      default:
         Job job = target.job;
         if(job != null) {
            job.cancel();
         }

         if(target.pendingTask == null) {
            ActionQueue controller = target.controller;
            controller.release();
         }

         target.pendingTask = null;
      }

   }

   public ActionRunnable(Dispatcher target, byte action) {
      this.action = action;
      this.target = target;
   }
}
