package unnamed;

public final class FutureFailure {

    static {
        new FutureFailure(new FailureCause("Failure occurred while trying to finish a future.", (byte) 0));
    }

    public final Throwable cause;

    public FutureFailure(Throwable cause) {
        // Reading the flag makes sure AsyncFuture is initialized first.
        boolean enabled = AsyncFuture.enabled;
        cause.getClass();
        this.cause = cause;
    }
}
