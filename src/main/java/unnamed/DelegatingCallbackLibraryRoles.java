package unnamed;

// Dead role of DelegatingCallback moved out of it (decision 17): onResult(EventSink), the
// ResultCallback7 role, a copy of Play services task-chaining internals that nothing in the
// project constructs or hands a DelegatingCallback to. The class header is the one it stood in,
// named after this file and implementing only ResultCallback7, which the live file no longer
// implements; the fields it reads are declared as in DelegatingCallback. Moved verbatim.

public final class DelegatingCallbackLibraryRoles implements ResultCallback7 {
    Object payload;
    Object target;

    @Override
    public final void onResult(EventSink eventSink) {
        // The incoming eventSink is ignored; the stored target is forwarded to the payload
        // callback.
        ObservableSink sink = (ObservableSink) this.target;
        ((ResultCallback7) this.payload).onResult(sink);
    }

}
