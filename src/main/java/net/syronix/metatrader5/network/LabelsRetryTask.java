/*
 * A timer task that, when its timer fires, hands a new WhiteLabelsLoader to HttpTask. The loader
 * gets the two flags the task was created with, so the retried load behaves exactly like the first
 * one.
 */
package net.syronix.metatrader5.network;

import java.util.TimerTask;

import net.syronix.mql5.HttpTask;

//+------------------------------------------------------------------+
// Loads the white labels again with the same flags
//+------------------------------------------------------------------+
final class LabelsRetryTask extends TimerTask {
   private final boolean forceReload;
   private final boolean isFirstLoad;

   LabelsRetryTask(boolean forceReload, boolean isFirstLoad) {
      this.forceReload = forceReload;
      this.isFirstLoad = isFirstLoad;
   }

   @Override
   public void run() {
      // This runs on the timer's thread, which only queues the load; HttpTask carries out the
      // request.
      HttpTask.execute(new WhiteLabelsLoader(forceReload, isFirstLoad));
   }
}
