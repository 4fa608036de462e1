package unnamed;

/**
 * Gives access to a SessionProvider through getScope(). SessionProvider is a copy of Room's
 * connection internals that only kept-out copies use, so the scope is handed out untyped; its one
 * caller (SuspendLambda) passes it on as an Object.
 */
public interface ScopeProvider {
    Object getScope();

    /**
     * The coroutine scope of a view model: created on first use, cancelled when the model is
     * cleared.
     */
    static kotlinx.coroutines.CoroutineScope scopeOf(CloseableStore model) {
        return ViewModelScopes.getViewModelScope(model);
    }
}
