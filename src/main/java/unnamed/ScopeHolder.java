/*
 * Coroutine scope over a given context that can be closed. close cancels the context's Job if it
 * has one and does nothing otherwise, so the scope can be used in try-with-resources.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

public final class ScopeHolder implements AutoCloseable, CoroutineScope {
    public final CoroutineContext context;

    public ScopeHolder(final CoroutineContext context) {
        this.context = context;
    }

    @Override
    public final void close() {
        final Job.Key key = Job.Key;
        final Job disposable = (Job)this.context.get(key);
        if (disposable != null) {
            disposable.cancel(null);
        }
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return this.context;
    }
}
