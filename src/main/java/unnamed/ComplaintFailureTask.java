/*
 * Runnable that reports a failed complaint: run always passes ChatResult.failure() to
 * dispatchResult and carries no further detail.
 */
package unnamed;

/**
 * Tells a complaint's callback, on the handler's thread, that the complaint could not be sent.
 */
public final class ComplaintFailureTask implements Runnable {
    public final BooleanResultCallback callback;
    public final byte kind;

    public ComplaintFailureTask(BooleanResultCallback callback, byte kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        callback.dispatchResult(ChatResult.failure());
    }
}
