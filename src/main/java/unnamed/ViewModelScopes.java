package unnamed;

public abstract class ViewModelScopes {

    public static final TerminalHelper lock = new TerminalHelper((byte) 28);

    /**
     * Returns the scope stored under the job key, creating and storing it on first use. The lock
     * makes concurrent callers share one instance.
     */
    public static final ScopeHolder getViewModelScope(CloseableStore closeableStore) {
        ScopeHolder scopeHolder;
        synchronized (lock) {
            scopeHolder = (ScopeHolder) closeableStore.getCloseable("androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY");
            if (scopeHolder == null) {
                CoroutineContext2 mainDispatcher = MainDispatchers.main;
                // If loading the main dispatcher throws, the scope uses MainDispatchers.main.
                try {
                    DefaultDispatcher defaultDispatcher = Dispatchers2.instance;
                    mainDispatcher = MainDispatcherLoader.mainDispatcher.dispatcher;
                } catch (LoaderException | IllegalStateException ignored) {
                    // keep the fallback context when no main dispatcher is available
                }
                ContextImpl context = mainDispatcher.plus(CoroutineContexts.create());
                ScopeHolder created = new ScopeHolder(context);
                closeableStore.putCloseable("androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY", created);
                scopeHolder = created;
            }
        }
        return scopeHolder;
    }
}
