package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.text.TextUtils;

import java.util.concurrent.Executor;

import androidx.core.content.ContextCompat;

public abstract class CompatResources {
    public static final int FLAG_NONE = 0;

    /**
     * Returns 0 for granted and −1 for denied, matching PackageManager.
     */
    public static int checkSelfPermission(Context context, String permission) {
        if (permission != null) {
            // Before API 33, POST_NOTIFICATIONS is not a runtime permission, so whether
            // notifications are enabled stands in for it.
            if (Build.VERSION.SDK_INT < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
                NotificationHelper helper = new NotificationHelper(context);
                if (helper.notificationManager.areNotificationsEnabled()) {
                    return 0;
                }
                return -1;
            } else {
                return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
            }
        } else {
            String message = "permission must be non-null";
            BodyReaderHelper.throwNullPointer(message);
        }

        return 0;
    }

    /**
     * The color state list of the resource under the context's theme, from the support library's
     * cache.
     */
    public static ColorStateList getColorStateList(int id, Context context) {
        return ContextCompat.getColorStateList(context, id);
    }

    /**
     * Runs tasks on the context's main thread: its own main executor from API 28, a Handler on the
     * main looper before.
     */
    public static Executor getMainExecutor(Context context) {
        return ContextCompat.getMainExecutor(context);
    }

    public static Executor mainExecutor(Context context) {
        return getMainExecutor(context);
    }
}
