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
                dialog.t0(false, false);
                return;
            }
            default: {
                Scanner viewModel = dialog.getViewModel();
                ChartStyle activeFavorites = (ChartStyle)viewModel.selectedStyle.getValue();

                if (activeFavorites != null) {
                    ThemeMode themeMode = (ThemeMode)viewModel.selectedMode.getValue();
                    if (themeMode != null) {
                        CoroutineBuilders.createCoroutineDefault(
                                ViewModelScopes.getViewModelScope(viewModel),
                                null,
                                null,
                                new ViewModelTask(
                                        viewModel,
                                        activeFavorites,
                                        themeMode,
                                        null,
                                        (byte) 16),
                                3
                        );
                    }
                }

                return;
            }
        }
    }
}
