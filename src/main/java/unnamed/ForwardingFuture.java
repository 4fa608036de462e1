/*
 * Wraps a ListenableFuture and passes every listener, cancel, status and get call straight to it.
 * The no-argument constructor builds its own delegate through FutureAdapter.create, giving it a
 * TaggedHelper that holds this instance.
 */
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ForwardingFuture implements ListenableFuture {

    public FutureHolder callback;
    public final ListenableFuture delegate;

    public ForwardingFuture() {
        this.delegate = FutureAdapter.create(new TaggedHelper(this, (byte) 26));
    }


    public ForwardingFuture(ListenableFuture delegate) {
        // A null delegate is rejected at construction, so every forwarding method can rely on it
        // being set.
        if(delegate == null) {
            throw null;
        }
        this.delegate = delegate;
    }


    @Override
    public final void addListener(Runnable listener, Executor executor) {
        this.delegate.addListener(listener, executor);
    }


    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return this.delegate.cancel(mayInterruptIfRunning);
    }


    @Override
    public final boolean isCancelled() {
        return this.delegate.isCancelled();
    }


    @Override
    public final boolean isDone() {
        return this.delegate.isDone();
    }


    @Override
    public Object get() throws InterruptedException, ExecutionException {
        return this.delegate.get();
    }


    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.delegate.get(timeout, unit);
    }
}
