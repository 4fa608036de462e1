/*
 * Saves the timeframe choices when the dialog's save button is pressed. Each item's checked flag
 * is copied into the dialog's selection array, and then the listener is told.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Buttons of the timeframes dialog. Kind 0 saves: the checked flags of the items are written into
 * the dialog's selection array and the listener is told. Any other kind cancels, and the dialog
 * just closes.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final TimeframesDialog dialog;
    public final byte kind;

    public DialogButtonListener(TimeframesDialog dialog, byte kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (kind != 0) {
            return;
        }
        boolean[] selected = dialog.selected;
        // Only the shorter of the two lengths is copied, so extra flags or extra items are left as
        // they were; for example, 9 flags and 7 items copy 7.
        int count = Math.min(selected.length, dialog.items.size());
        for (int i = 0; i < count; i++) {
            selected[i] = ((TimeframeItem) dialog.items.get(i)).checked;
        }
        // The listener is told only after every flag is written, so it reads the new selection; a
        // null listener just skips the notice.
        Listener2 listener = dialog.listener;
        if (listener != null) {
            listener.onItemsSelected();
        }
    }
}
