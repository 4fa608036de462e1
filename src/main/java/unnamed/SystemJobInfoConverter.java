/*
 * Builds and keeps a ComponentName that points at WorkManager's SystemJobService, together with a
 * log tag shared by every instance.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

public final class SystemJobInfoConverter {
    public static final String TAG = WorkLogger.createTag("SystemJobInfoConverter");
    public final ComponentName jobServiceComponent;

    public SystemJobInfoConverter(Context context, AppHelper appHelper) {
        // The application context is used, so the ComponentName does not keep a shorter-lived
        // context alive.
        this.jobServiceComponent = new ComponentName(context.getApplicationContext(), (Class<?>) SystemJobService.class);
    }
}
