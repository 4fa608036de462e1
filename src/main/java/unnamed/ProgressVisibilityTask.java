/*
 * Runnable that shows or hides a ProgressBarView depending on mode. Mode 0 makes the bar visible
 * and, when a show delay is configured, records the uptime at which it appeared. Any other mode
 * animates the current drawable out, sets the view INVISIBLE (4) only when neither its progress
 * nor its indeterminate drawable is still visible, then resets the start time to -1.
 */
package unnamed;

import android.os.SystemClock;

public final class ProgressVisibilityTask implements Runnable {
    public final byte mode;
    public final ProgressBarView progressBar;

    public ProgressVisibilityTask(ProgressBarView progressBar, byte mode) {
        this.mode = mode;
        this.progressBar = progressBar;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // startTimeMillis is only recorded when showDelayMillis is positive; otherwise it
                // keeps its previous value.
                if (this.progressBar.showDelayMillis > 0) {
                    this.progressBar.startTimeMillis = SystemClock.uptimeMillis();
                }
                this.progressBar.setVisibility(0);
                return;
            default:
                ((AnimatedDrawable) this.progressBar.getCurrentDrawable()).setVisibleAnimated(false, false, true);
                if ((this.progressBar.getProgressDrawable() == null || !this.progressBar.getProgressDrawable().isVisible()) && (this.progressBar.getIndeterminateDrawable() == null || !this.progressBar.getIndeterminateDrawable().isVisible())) {
                    this.progressBar.setVisibility(4);
                }
                this.progressBar.startTimeMillis = -1L;
                return;
        }
    }
}
