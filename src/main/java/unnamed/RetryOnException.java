package unnamed;

public final class RetryOnException extends DelegatingSubscriber {
    @Override
    public final boolean shouldRetry(Throwable th) {
        if (th instanceof RetryableException) {
            return true;
        }
        return cancelWithCause(th);
    }

    public RetryOnException(Continuation flowable, CoroutineContext2 runtimeException) {
        super(flowable, runtimeException);
    }
}
