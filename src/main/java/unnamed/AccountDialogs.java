package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.types.AccountRecord;

/**
 * Dialogs about the current account.
 */
public abstract class AccountDialogs {
    /**
     * Builds, without showing it, a dialog titled with the account's login and server that shows
     * the text, with OK running the action and Cancel closing it; every prompt type gets the same
     * dialog. Returns null when the host has no context.
     */
    public static AlertDialog create(DialogHost host, AccountRecord record, String text, int type, DialogAction action) {
        Context context = host.getContext();
        if (context == null) {
            return null;
        }
        DialogBuilder builder = new DialogBuilder(context);
        builder.setTitle(record.login + " - " + record.server);
        builder.setMessage(text);
        builder.setPositiveButton(R.string.ok, action);
        builder.setNegativeButton(R.string.cancel, null);
        return builder.create();
    }
}
