/*
 * Holds a ResolvableFuture and its completer, which are resolved through set, cancel or
 * setException. A successful call drops the completer, future and tag references. attempted
 * records that a resolution was tried, even one that failed. At finalisation, a pending completer
 * is failed with an IllegalStateException naming the tag, and if nothing was ever attempted the
 * future is set to null.
 */
package unnamed;

import androidx.concurrent.futures.ResolvableFuture;

import java.util.concurrent.Executor;

public final class FutureHolder<V> {
		public ResolvableFuture<V> future;
		
		public boolean attempted;
		
		public ResolvableFuture<V> completer;
		
		public Object tag;
		
	public FutureHolder() {}
	
	public final void addListener(final Runnable listener, final Executor exec) {
		if (null != future)
			future.addListener(listener, exec);	}

	public final boolean set(V value) {
		attempted = true;
		// Returns false when there is no completer or it is already done, and the fields are then
		// kept.
		boolean success = completer != null && completer.set(value);
		if (success) {
			completer = null;
			future = null;
			tag = null;
		}
		return success;
	}
	
	public final void cancel() {
		attempted = true;
		boolean success = completer != null && completer.cancel(true);
		if (success) {
			completer = null;
			future = null;
			tag = null;
		}
	}
	
	public final boolean setException(Throwable cause) {
		attempted = true;
		boolean success = completer != null && completer.setException(cause);
		if (success) {
			completer = null;
			future = null;
			tag = null;
		}
		return success;
	}
	
	@Override
	public final void finalize() {
		ResolvableFuture<V> comp = completer;
		if (null!= comp && !comp.isDone()) {
			comp.setException(new IllegalStateException("The completer object was garbage collected - this future would otherwise never complete. The tag was: " + tag));
		}
		if (!attempted) {
			ResolvableFuture<V> fut = future;
			if (null!= fut) {
				fut.set(null);
			}
		}
	}
}
