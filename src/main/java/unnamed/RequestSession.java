/*
 * Holds the client, parent and callback of a web request; onFailure passes an exception to the
 * callback when one is set.
 */
package unnamed;

/**
 * A web request made through client; failures go to callback, and a nested request's failure to
 * its parent's (CallbackRunnable kinds 11 and 12).
 */
public final class RequestSession {
    public final Object client;
    public final Object parent;
    public final Callback2 callback;

    public RequestSession(Object client, Object parent, Callback2 callback) {
        this.client = client;
        this.parent = parent;
        this.callback = callback;
    }

    public final void onFailure(Exception e) {
        // Without a callback the failure is dropped, not thrown.
        if (callback != null) {
            callback.onFailure(e);
        }
    }
}
