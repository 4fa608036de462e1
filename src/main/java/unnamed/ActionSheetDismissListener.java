/*
 * A dismiss listener that clears the fragment's actionSheet field for the sheet it was made with.
 */
package unnamed;

import android.content.DialogInterface;

import net.syronix.metatrader5.ui.accounts.fragments.AccountParamsFragment;

/**
 * Forgets the document source sheet once it is dismissed, unless the fragment has shown a newer
 * one since.
 */
public final class ActionSheetDismissListener implements DialogInterface.OnDismissListener {
    public final AccountParamsFragment fragment;
    public final ActionSheetDialog2 sheet;
    public final byte kind;

    public ActionSheetDismissListener(AccountParamsFragment fragment, ActionSheetDialog2 sheet, byte kind) {
        this.fragment = fragment;
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Compared by identity: if sheet A is dismissed after the fragment has shown sheet B,
        // actionSheet holds B and stays set.
        if (fragment.actionSheet == sheet) {
            fragment.actionSheet = null;
        }
    }
}
