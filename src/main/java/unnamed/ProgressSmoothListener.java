/*
 * On each event, once the progress drawable reaches level 10000, runs the bar's visibility task,
 * waiting first if the bar has not yet been shown for minShowTime.
 */
package unnamed;

import android.os.SystemClock;

public final class ProgressSmoothListener implements Releasable {
   public final SmoothProgressBar view;

   public ProgressSmoothListener(SmoothProgressBar view) {
      this.view = view;
   }

   @Override
   public final void onEvent(Dispatcher6 event) {
      SmoothProgressBar bar = this.view;
      if (bar.getProgressDrawable() != null && bar.getProgressDrawable().getLevel() == 10000) {
         ProgressVisibilityTask task = bar.visibilityTask;
         // When the bar is not VISIBLE, this only removes pendingTask and the visibility task is
         // not run.
         if (bar.getVisibility() != 0) {
            bar.removeCallbacks(bar.pendingTask);
         } else {
            bar.removeCallbacks(task);
            long elapsed = SystemClock.uptimeMillis() - bar.shownAt;
            long minShowTime = bar.minShowTime;
            // With minShowTime 500 and the bar shown 200 ms ago, the task is posted 300 ms later;
            // after 500 ms or more it runs immediately.
            if (elapsed >= minShowTime) {
               task.run();
            } else {
               bar.postDelayed(task, minShowTime - elapsed);
            }
         }
      }
   }
}
