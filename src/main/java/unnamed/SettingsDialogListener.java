/*
 * Handles a click in one of the settings dialogs. For kinds 1 and 2, which (the index of the
 * clicked item) is stored as the setting's value. The dialog is then dismissed, and a
 * SettingsTaskContinuation of kind 0 goes onto the view model's task queue, so the screen state is
 * read again behind any earlier queued work.
 */
package unnamed;

import android.content.DialogInterface;

import net.syronix.metatrader5.ui.settings.SettingsFragment;
import net.syronix.tools.Settings;

/**
 * The answers of the settings screen's dialogs, told apart by kind. 0: the lock screen is turned
 * on. 1: the chosen vibration mode is stored ("GCM.Vibration"). 2: the chosen chat download policy
 * is stored ("Chat.DownloadPolicy"). A choice closes its dialog, and the settings are read again.
 */
public final class SettingsDialogListener implements DialogInterface.OnClickListener {
    public final SettingsFragment fragment;
    public final byte kind;

    public SettingsDialogListener(SettingsFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SettingsViewModel viewModel = fragment.getViewModel();
        switch (kind) {
            case 0:
                // Kind 0 hands its work to a ChartUpdateContinuation that is launched at once in
                // the view model's scope. It returns here, so neither the dismiss nor the queued
                // reload below runs for it.
                viewModel.launch(new ChartUpdateContinuation(viewModel, true, null));
                return;
            case 1:
                Settings.setInt("GCM.Vibration", which);
                break;
            // Any kind other than 0 and 1 lands here, so every such kind stores the chat download
            // policy.
            default:
                Settings.setInt("Chat.DownloadPolicy", which);
                break;
        }
        dialog.dismiss();
        viewModel.tasks.submit(new SettingsTaskContinuation(viewModel, null, (byte) 0));
    }
}
