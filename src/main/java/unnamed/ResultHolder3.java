/*
 * The single callback field is final, so a pending request always answers the same listener.
 */
package unnamed;

/** A web request waiting for its answer; callback hears the response or the I/O failure (CallbackRunnable kinds 0 and 1). */
public final class ResultHolder3 {
    public final Callback2 callback;

    public ResultHolder3(Callback2 callback) {
        this.callback = callback;
    }
}
