/*
 * Subscriber that retries when the failure is a RetryableException and otherwise hands the
 * throwable to cancelWithCause, returning its answer.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class RetryOnException extends DelegatingSubscriber {
    @Override
    public final boolean shouldRetry(Throwable th) {
        if (th instanceof RetryableException) {
            return true;
        }
        return cancelWithCause(th);
    }

    public RetryOnException(Continuation flowable, CoroutineContext runtimeException) {
        super(flowable, runtimeException);
    }
}
