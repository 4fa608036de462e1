/*
 * Dialog button listener whose click only dismisses the dialog it belongs to; the handler passed
 * in is stored but the click does not read it.
 */
package net.syronix.metatrader5.ui.accounts.fragments;

import android.content.DialogInterface;

class DismissOnClickListener implements DialogInterface.OnClickListener {
    final VerifyResponseHandler owner;
    DismissOnClickListener(VerifyResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
