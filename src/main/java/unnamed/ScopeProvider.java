package unnamed;

/**
 * Gives access to a SessionProvider through getScope().
 */
public interface ScopeProvider {
    SessionProvider getScope();

    /**
     * The coroutine scope of a view model: created on first use, cancelled when the model is
     * cleared.
     */
    static kotlinx.coroutines.CoroutineScope scopeOf(CloseableStore model) {
        return ViewModelScopes.getViewModelScope(model);
    }
}
