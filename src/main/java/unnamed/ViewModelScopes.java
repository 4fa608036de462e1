package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

public abstract class ViewModelScopes {

    /**
     * The view model's own scope: created on first use on the main dispatcher, and cancelled when
     * the view model is cleared. Every holder shares that scope's context.
     */
    public static final ScopeHolder getViewModelScope(CloseableStore closeableStore) {
        return new ScopeHolder(ViewModelKt.getViewModelScope(closeableStore).getCoroutineContext());
    }

    /**
     * The same scope for a view model that is not a CloseableStore.
     */
    public static final ScopeHolder getViewModelScope(ViewModel viewModel) {
        return new ScopeHolder(ViewModelKt.getViewModelScope(viewModel).getCoroutineContext());
    }
}
