package unnamed;

import android.view.View;

import java.util.ArrayList;

// Roles of ClickDispatcher2 from another version of the program (decision 22), moved out of its
// onClick switch verbatim. Kind 14 (the chart layouts popup's remove button) reads a
// ChartOptionsDialog's model and host.fragment and starts a ContinuationTask of kind 23; kind 17
// calls ChartsCallback.handle(). ChartOptionsDialog, ChartOptionsModel, ChartsCallback and
// ContinuationTask exist nowhere; the only code that builds kind 14, ChartsEventHandler's
// ShowLayoutsPopup branch, holds the model in the dialog's adapter and gives it no host, and nothing
// constructs ChartsEventHandler. Nothing constructs kind 17. Kept out of the build. Now inside the
// method and switch they stood in, with the fields, locals and imports they read declared as in
// ClickDispatcher2.
final class ClickDispatcher2OtherVersionRoles {
    byte kind;
    Object target;

    public final void onClick(View view) {
        byte b = this.kind;
        Object obj = this.target;
        switch (b) {
            case 14:
                ChartOptionsDialog chartOptionsDialog = (ChartOptionsDialog) obj;
                ChartOptionsModel chartOptionsModel = chartOptionsDialog.model;
                // Options are saved only when both the model and the host are set. The dialog
                // closes either way.
                if (chartOptionsModel != null && chartOptionsDialog.host != null) {
                    ArrayList options = chartOptionsModel.getOptions();
                    ChartsViewModel chartsViewModel = chartOptionsDialog.host.fragment.getViewModel();
                    // The options list is handed to the charts view model on the BACKGROUND
                    // dispatcher.
                    CoroutineBuilders.createCoroutineDefault(ViewModelScopes.getViewModelScope(chartsViewModel), Dispatchers2.BACKGROUND, null, new ContinuationTask(chartsViewModel, options, null, (byte) 23), 2);
                }
                chartOptionsDialog.dismiss();
                return;
            case 17:
                ((ChartsCallback) obj).handle();
                return;
        }
    }
}
