/*
 * Links a coroutine Job to a dialog's dismissal through the dialog's OnDismissListener callback.
 */
package unnamed;

import android.content.DialogInterface;

import kotlinx.coroutines.Job;

/**
 * Cancels the job that serves a dialog once the dialog is dismissed; a null job is ignored.
 */
public final class JobDismissListener implements DialogInterface.OnDismissListener {
    public final Job job;
    public final byte kind;

    public JobDismissListener(Job job, byte kind) {
        this.job = job;
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Job job = this.job;
        if (job != null) {
            // A null cause asks for a plain cancellation; cancelling a job that has already
            // completed has no effect.
            job.cancel(null);
        }
    }
}
