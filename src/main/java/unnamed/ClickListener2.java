/*
 * onClick ignores both kind and which, so every kind behaves the same: the dialog is dismissed.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Button of an alert dialog that only closes it (ok, cancel, no, skip). The kind tells the buttons
 * apart; every kind closes the dialog.
 */
public final class ClickListener2 implements DialogInterface.OnClickListener {
    public final byte kind;

    public ClickListener2(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
