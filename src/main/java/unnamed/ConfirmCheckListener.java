/*
 * Dialog OK handler: when the checkbox exists and is ticked, it first tells the header's presenter
 * to skip later confirmations, then always runs the confirmed action.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.CheckBox;

/**
 * OK button of the trade dialog's confirmation: a ticked "don't ask again" box turns confirmations
 * off through the header's controller before the confirmed action runs.
 */
public final class ConfirmCheckListener implements DialogInterface.OnClickListener {
    public final CheckBox checkBox;
    public final TradeDialogHeaderView header;
    public final Action onConfirmed;

    public ConfirmCheckListener(CheckBox checkBox, TradeDialogHeaderView header, Action onConfirmed) {
        this.checkBox = checkBox;
        this.header = header;
        this.onConfirmed = onConfirmed;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A null checkbox counts as unticked, so confirmations stay on.
        if (checkBox != null && checkBox.isChecked()) {
            header.presenter.skipConfirmation();
        }
        // Runs whatever the box says and whichever button index arrived.
        onConfirmed.invoke();
    }
}
