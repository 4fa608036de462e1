package unnamed;

import androidx.lifecycle.ViewModelKt;

public abstract class ViewModelScopes {

    /**
     * The view model's own scope: created on first use on the main dispatcher, and cancelled when
     * the view model is cleared. Every holder shares that scope's context.
     */
    public static final ScopeHolder getViewModelScope(CloseableStore closeableStore) {
        return new ScopeHolder(ViewModelKt.getViewModelScope(closeableStore).getCoroutineContext());
    }
}
