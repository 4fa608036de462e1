/*
 * Subclass that adds nothing to the appcompat builder; it only passes the context on.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's alert dialog builder: appcompat's builder, made with the context of the screen that
 * shows the dialog.
 */
public class AlertDialogBuilder extends AlertDialog.Builder {
    public AlertDialogBuilder(Context context) {
        super(context);
    }
}
