/*
 * Wraps an EventChannel in a cancellable job. Channel reads, writes and iteration are forwarded to
 * the delegate. Cancellation and completion go to the channel before, or instead of, the job's own
 * handling. cancel builds a default JobCancellationException when it is given none, then goes
 * through completeExceptionally, which passes the exception to the delegate's d with true before
 * calling C. registerCloseHandler works on the channel's handler slot directly, using Unsafe
 * compare-and-swap. Because of that, a handler registered while the slot holds the EMPTY sentinel
 * still runs once.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import sun.misc.Unsafe;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;

public final class CancellableJob2 extends JobBase implements CancellableJob, AsyncWriter {
    public final EventChannel delegate;

    public CancellableJob2(CoroutineContext coroutineContext2, EventChannel eventChannel) {
        super(coroutineContext2, true);
        this.delegate = eventChannel;
    }

    @Override
    public final void completeExceptionally(Throwable th) {
        // Any Throwable that is not a CancellationException fails this cast with
        // ClassCastException before the delegate is touched.
        CancellationException cancellationException = (CancellationException) th;
        this.delegate.d(cancellationException, true);
        C(cancellationException);
    }

    @Override
    public final void cancel(CancellationException cancellationException) {
        // Once isCancelled reports true, further cancel calls return here without touching the
        // delegate.
        if (isCancelled()) {
            return;
        }
        // A null argument is replaced by a JobCancellationException built from G() and this job,
        // so completeExceptionally always receives a non-null exception.
        completeExceptionally(cancellationException != null ? cancellationException : new JobCancellationException(G(), null, this));
    }

    @Override
    public final Object f(ContinuationHandle handle, Object obj) {
        return this.delegate.f(handle, obj);
    }

    @Override
    public final Builder i() {
        return this.delegate.i();
    }

    @Override
    public final EventIterator iterator() {
        EventChannel eventChannel = this.delegate;
        // getClass() acts as a null check: a null delegate throws NullPointerException here rather
        // than inside EventIterator.
        eventChannel.getClass();
        return new EventIterator(eventChannel);
    }

    @Override
    public final void k0(Throwable th, boolean z) {
        // The error is reported through TimeUtils.handleCoroutineException only when the
        // delegate's d returns false and z is false; if either is true the method returns
        // silently.
        if (this.delegate.d(th, false) || z) {
            return;
        }
        TimeUtils.handleCoroutineException(this.d, th);
    }

    @Override
    public final Object l() {
        return this.delegate.l();
    }

    @Override
    public final void l0(Object obj) {
        Unit unit = (Unit) obj;
        // The cast only checks obj's type, and a non-Unit value throws ClassCastException; the
        // delegate's c always receives null.
        this.delegate.c(null);
    }

    @Override
    public final Object n(Object obj) {
        return this.delegate.n(obj);
    }

    public final void registerCloseHandler(CompletionHandler completionHandler) {
        EventChannel eventChannel = this.delegate;
        eventChannel.getClass();
        long offset = EventChannel.valueOffset;
        Unsafe unsafe;
        // Installs the handler, or if the slot holds EMPTY, marks it HANDLED and invokes the handler at once
        do {
            unsafe = UnsafeHolder.UNSAFE;
            // This first pass tries to claim an empty (null) slot; while the slot still reads null
            // after a failed swap, it retries.
            if (unsafe.compareAndSwapObject(eventChannel, EventChannel.valueOffset, null, completionHandler)) {
                return;
            }
        } while (unsafe.getObjectVolatile(eventChannel, offset) == null);
        Object objectVolatile;
        // Reached once the slot is non-null. The loop rereads the slot until it holds something
        // other than EMPTY, or until this call wins the EMPTY-to-HANDLED swap.
        while (true) {
            objectVolatile = UnsafeHolder.UNSAFE.getObjectVolatile(eventChannel, offset);
            NamedSentinel namedSentinel = ChannelConstants.EMPTY;
            if (objectVolatile != namedSentinel) {
                break;
            }
            NamedSentinel namedSentinel2 = ChannelConstants.HANDLED;
            Unsafe unsafe2;
            do {
                unsafe2 = UnsafeHolder.UNSAFE;
                if (unsafe2.compareAndSwapObject(eventChannel, EventChannel.valueOffset, namedSentinel, namedSentinel2)) {
                    // Only the thread that flipped EMPTY to HANDLED invokes the handler, so it
                    // runs at most once even when registrations race.
                    completionHandler.f(eventChannel.p());
                    return;
                }
            } while (unsafe2.getObjectVolatile(eventChannel, offset) == namedSentinel);
        }
        // Both remaining cases hand a message to Logger2 instead of installing the handler:
        // HANDLED means an earlier handler already ran, and any other value is a handler still
        // installed.
        if (objectVolatile == ChannelConstants.HANDLED) {
            Logger2.p("Another handler was already registered and successfully invoked");
            return;
        }
        Logger2.j(objectVolatile, "Another handler is already registered: ");
    }

    @Override
    public final Object o(ReceiveSpec receiveSpec) {
        EventChannel eventChannel = this.delegate;
        eventChannel.getClass();
        return EventChannel.G(eventChannel, receiveSpec);
    }
}
