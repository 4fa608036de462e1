package unnamed;

public final class ScopeHolder implements AutoCloseable, CoroutineScope2 {
    public final CoroutineContext2 context;

    public ScopeHolder(final CoroutineContext2 context) {
        this.context = context;
    }

    @Override
    public final void close() {
        final AnalyticsHelper key = AnalyticsHelper.INSTANCE;
        final Disposable disposable = (Disposable)this.context.get(key);
        if (disposable != null) {
            disposable.cancel(null);
        }
    }

    @Override
    public final CoroutineContext2 getContext() {
        return this.context;
    }
}
