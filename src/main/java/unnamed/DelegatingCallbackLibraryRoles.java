// Dead role of DelegatingCallback moved out of it (decision 17): onResult(EventSink), the
// ResultCallback7 role, a copy of Play services task-chaining internals that nothing in the
// project constructs or hands a DelegatingCallback to. The first line is the class header as it
// stood; the live file no longer implements ResultCallback7. Moved verbatim.

public final class DelegatingCallback implements ColorCallback, ChangeListener, Cancelable, ActionCallback3, Callback2, ResultCallback7, OnAlphaChangedListener, HueChangeListener {
    @Override
    public final void onResult(EventSink eventSink) {
        // The incoming eventSink is ignored; the stored target is forwarded to the payload
        // callback.
        ObservableSink sink = (ObservableSink) this.target;
        ((ResultCallback7) this.payload).onResult(sink);
    }

