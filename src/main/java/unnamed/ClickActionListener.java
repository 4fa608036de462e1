/*
 * Click listener for a ThemeDialogFragment. actionId 0 dismisses the dialog. Any other id applies
 * the theme and mode currently held by the dialog's view model.
 */
package unnamed;

import android.view.View;

public final class ClickActionListener implements View.OnClickListener {
    public final byte actionId;
    public final ThemeDialogFragment owner;

    public ClickActionListener(ThemeDialogFragment dialog, byte id) {
        this.actionId = id;
        owner = dialog;
    }

    @Override
    public final void onClick(View view) {
        byte id = actionId;
        ThemeDialogFragment dialog = owner;
        switch (id) {
            case 0: {
                dialog.dismiss();
                return;
            }
            default: {
                // Reads the current values of the view model's themeState and modeState at click
                // time.
                ThemeViewModel viewModel = dialog.getViewModel();
                ChartStyle style = viewModel.themeState.getValue();
                ThemeMode themeMode = viewModel.modeState.getValue();
                // Nothing is applied until both a theme and a mode are chosen.
                if (style != null && themeMode != null) {
                    viewModel.apply(style, themeMode);
                }

                return;
            }
        }
    }
}
