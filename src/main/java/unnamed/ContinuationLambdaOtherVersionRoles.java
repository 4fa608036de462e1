package unnamed;

import net.syronix.metatrader5.ui.selected.SelectedFragment;
import kotlin.Unit;

// Role of ContinuationLambda from another version of the program (decision 22), moved out of its
// invoke switch verbatim: case 17 (the quotes list's pull to refresh) sets the view model's
// cancelled flag, copies a QuotesState held in viewModel.quotesState (a StateHolder) and launches a
// PickerJob, and reads mode.flow; the present QuoteListViewModel keeps a private SymbolsState flow
// and a StateFlow mode, and QuotesState, StateHolder and PickerJob exist nowhere. Nothing
// constructs kind 17. Now inside the method and switch it stood in, with the fields and imports it
// reads declared as in ContinuationLambda. Kept out of the build.
final class ContinuationLambdaOtherVersionRoles {
    byte id;
    Object second;
    Object first;

    public final Object invoke(Object obj) {
            switch (this.id) {
                case 17: {
                    SelectedFragment fragment = (SelectedFragment) this.first;
                    ListViews binding = (ListViews) this.second;
                    // True marks the view model cancelled, updates the quotes state and launches a
                    // job. False clears refreshing only outside QUOTES mode.
                    if ((Boolean) obj) {
                        QuoteListViewModel viewModel = fragment.getViewModel();
                        viewModel.cancelled = true;
                        StateHolder quotesState = viewModel.quotesState;
                        quotesState.compareAndSet(null, QuotesState.copy((QuotesState) quotesState.getValue(), null, 7));
                        CoroutineBuilders.createCoroutineDefault(ViewModelScopes.getViewModelScope(viewModel), null, null, new PickerJob(viewModel, null, (byte) 1), 3);
                    } else if (((ModeState) fragment.getViewModel().mode.flow.getValue()).mode != ListMode.QUOTES) {
                        binding.refreshing = false;
                    }
                    return Unit.INSTANCE;
                }
            }
    }
}
