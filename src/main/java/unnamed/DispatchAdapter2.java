/*
 * Keeps the callback that a request's outcome is delivered to; the field is set only at
 * construction.
 */
package unnamed;

/**
 * Holds the callback of an accounts web-service request; TaskRunnable kinds 23 and 24 hand it the
 * outcome on the main thread (the parsed Response, or the IOException that ended the request).
 */
public final class DispatchAdapter2 {
    public final Callback2 callback;

    public DispatchAdapter2(Callback2 callback) {
        this.callback = callback;
    }
}
