/*
 * Holds only the callback that a request's outcome is delivered to, and nothing else.
 */
package unnamed;

/**
 * A request whose outcome is told to callback: a SuccessEvent with the response, or the I/O
 * failure (CallbackRunnable kinds 2 and 3).
 */
public final class ProgressHolder {
    public final Callback2 callback;

    public ProgressHolder(Callback2 callback) {
        this.callback = callback;
    }
}
