package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

/**
 * Observes the lifecycle so that an element of the coroutine context is closed once the lifecycle
 * reaches DESTROYED.
 */
public final class ViewModelCloser implements LifecycleObserver, CoroutineScope {
    public final Lifecycle2 lifecycle;
    public final CoroutineContext creationExtras;

    public ViewModelCloser(Lifecycle2 lifecycle, CoroutineContext creationExtras) {
        this.lifecycle = lifecycle;
        this.creationExtras = creationExtras;
        // If it is already destroyed at construction, no event will ever arrive, so the element is
        // closed right away.
        if (lifecycle.state == LifecycleState.DESTROYED) {
            Disposable2 disposable2 = (Disposable2) creationExtras.get(AnalyticsHelper.KEY);
            if (disposable2 == null) {
                return;
            }
            disposable2.close(null);
        }
    }

    @Override
    public final void onStateChanged(VersionedSource source, LifecycleEvent event) {
        Lifecycle2 lifecycle2 = this.lifecycle;
        // Stop observing before closing so later events cannot close it twice.
        if (lifecycle2.state.compareTo(LifecycleState.DESTROYED) <= 0) {
            lifecycle2.removeObserver(this);
            AnalyticsHelper key = AnalyticsHelper.KEY;
            Disposable2 disposable2 = (Disposable2) creationExtras.get(key);
            if (disposable2 == null) {
                return;
            }
            disposable2.close(null);
        }
    }

    @Override
    public final CoroutineContext getCreationExtras() {
        return creationExtras;
    }
}
