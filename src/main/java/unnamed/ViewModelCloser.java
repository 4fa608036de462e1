package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

/**
 * Observes the lifecycle so that the job of the coroutine context is cancelled once the lifecycle
 * reaches DESTROYED.
 */
public final class ViewModelCloser implements LifecycleEventObserver, CoroutineScope {
    public final Lifecycle lifecycle;
    public final CoroutineContext creationExtras;

    public ViewModelCloser(Lifecycle lifecycle, CoroutineContext creationExtras) {
        this.lifecycle = lifecycle;
        this.creationExtras = creationExtras;
        // If it is already destroyed at construction, no event will ever arrive, so the element is
        // cancelled right away.
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            Job job = (Job) creationExtras.get(Job.Key);
            if (job == null) {
                return;
            }
            job.cancel((CancellationException) null);
        }
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        Lifecycle lifecycle2 = this.lifecycle;
        // Stop observing before cancelling so later events cannot cancel it twice.
        if (lifecycle2.getCurrentState().compareTo(Lifecycle.State.DESTROYED) <= 0) {
            lifecycle2.removeObserver(this);
            Job job = (Job) creationExtras.get(Job.Key);
            if (job == null) {
                return;
            }
            job.cancel((CancellationException) null);
        }
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return creationExtras;
    }
}
