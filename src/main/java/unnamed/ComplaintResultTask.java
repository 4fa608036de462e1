/*
 * Runnable that turns one complaint reply into a result for its callback. When failed is set it
 * reports ChatResult.failure(); otherwise responseCode goes into StatusMessage.success.
 */
package unnamed;

/**
 * Hands the server's answer to a complaint back to its callback on the handler's thread: a
 * complaint the server took is a success carrying the response code, any other answer a failure.
 */
public final class ComplaintResultTask implements Runnable {
    public final BooleanResultCallback callback;
    public final boolean failed;
    public final int responseCode;
    public final byte kind;

    public ComplaintResultTask(BooleanResultCallback callback, boolean failed, int responseCode, byte kind) {
        this.callback = callback;
        this.failed = failed;
        this.responseCode = responseCode;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // When failed is true the response code is dropped, so a failure carries no code.
        callback.dispatchResult(failed ? ChatResult.failure() : StatusMessage.success(responseCode));
    }
}
