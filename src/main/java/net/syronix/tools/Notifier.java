package net.syronix.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;

/**
 * Messages shown over an activity: toasts and message dialogs. Nothing is shown without a live
 * activity, and the result then is false.
 */
public final class Notifier {
    private Notifier() {
    }

    public static boolean showToast(Activity activity, String message, int duration) {
        if (activity == null || activity.isFinishing())
            return false;
        Toast.makeText(activity, message, duration).show();
        return true;
    }

    public static boolean showDialog(Activity activity, String message) {
        if (activity == null || activity.isFinishing())
            return false;
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return true;
    }
}
