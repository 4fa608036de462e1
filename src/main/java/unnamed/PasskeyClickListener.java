/*
 * Opens a confirmation dialog titled by the fragment's getDeviceTitle for the passkey. Nothing
 * changes until the delete button is pressed; cancel only closes the dialog.
 */
package unnamed;

import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.ui.passkey.PasskeysFragment;

/**
 * Clicks on a passkey row (kind 0) and on its delete button (kind 1): both ask whether to delete
 * the passkey and, on yes, send the delete request; the list updates when the server reports the
 * removal.
 */
public final class PasskeyClickListener implements View.OnClickListener {
    public final PasskeysFragment fragment;
    public final PasskeyItem item;
    public final byte kind;

    public PasskeyClickListener(PasskeysFragment fragment, PasskeyItem item, byte kind) {
        this.fragment = fragment;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        new MaterialAlertDialogBuilder(view.getContext())
                .setTitle(fragment.getDeviceTitle(item))
                .setPositiveButton(R.string.delete, (dialog, which) -> {
                    // With no terminal instance nothing is sent. The request names the passkey by
                    // its id alone.
                    Terminal terminal = Terminal.getInstance();
                    if (terminal != null) {
                        terminal.network.networkPasskeyRequestDelete(item.id);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
