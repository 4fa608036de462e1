/*
 * show builds and displays the dialog at once. The positive button tries the store through a
 * market link, and the dismiss listener finishes the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import net.syronix.metatrader5.R;
import net.syronix.tools.Journal;

/**
 * Tells the user that this client is out of date. Update opens the app's page in the store;
 * the activity closes when the prompt does, whichever way.
 */
public final class ClientUpdatePrompt {

    public void show(String appName, final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(appName)
                .setMessage(activity.getString(R.string.client_update_message, appName))
                .setPositiveButton(R.string.client_update, (dialog, which) -> openStore(activity))
                .setOnDismissListener(dialog -> activity.finish())
                .show();
    }

    private static void openStore(Activity activity) {
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            Journal.add("Android", "Unable to open market application");
        }
    }
}
