/*
 * Turns a broadcast addressed to this app's package into a JobScheduler job for PushJobService.
 * The intent's simple extras and its action are copied into the job's extras.
 */
package net.syronix.channels;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.PersistableBundle;

import androidx.annotation.NonNull;

public final class PushEventReceiver
        extends BroadcastReceiver {

    @Override
    public void onReceive(
            @NonNull final Context context,
            @NonNull final Intent intent
    ) {
        String targetPackage = intent.getPackage();
        // Intents with no target package, or with another app's package, are ignored.
        if (targetPackage == null || !targetPackage.equals(context.getPackageName()))
            return;

        ComponentName jobService = new ComponentName(context, PushJobService.class);
        // The job id is derived from the intent action. A new schedule replaces a pending one
        // for the same action, so a burst of pushes runs with the latest extras. The job runs
        // within 20 seconds at most.
        String action = intent.getAction();
        int jobId = action != null ? action.hashCode() : 1;
        JobInfo.Builder builder = new JobInfo.Builder(jobId, jobService)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setMinimumLatency(0)
                .setOverrideDeadline(20 * 1000);

        BaseBundle extras = intent.getExtras();
        PersistableBundle bundle = new PersistableBundle();
        if (extras != null) {
            // Only Integer, int[] and String extras are copied, and any other value type is
            // dropped. For example, a long extra does not reach the job.
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof Integer) {
                    bundle.putInt(key, (Integer) value);
                } else if (value instanceof int[]) {
                    bundle.putIntArray(key, (int[]) value);
                } else if (value instanceof String) {
                    bundle.putString(key, (String) value);
                }
            }
        }
        // The action is written after the copy loop, so it overwrites any extra that already used
        // this key.
        bundle.putString("intent_action", intent.getAction());

        builder.setExtras(bundle);

        var scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.schedule(builder.build());
    }
}
