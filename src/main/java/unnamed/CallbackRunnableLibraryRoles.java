package unnamed;

import java.util.ArrayList;
import java.util.Map;

// Dead roles of CallbackRunnable moved out of it (decision 17), none of which anything in the
// project constructs: kind 4, a copy of kotlinx-coroutines-android's handler dispatcher resuming a
// delayed continuation (Event2 is the handler context); kinds 9 and 10, copies of CameraX's
// LiveData observable (fetching the current result, telling an observer of new data;
// ResultHolder2 is its result); kind 14, a copy of CameraX capture-callback forwarding
// (ListenerRegistry3, as in the kept-out ListenerForwarder); kind 20, a copy of kotlinx-coroutines'
// select timeout clause (Controller is the select implementation, as in the kept-out
// DebounceCollector); kind 25, a copy of WorkManager's processor telling its execution listeners
// that a work item finished (ListenerEvent is the work generational id); kind 6, a copy of the
// Play services/ML Kit task runner that computes a task and completes its Callback5 (as in
// BarcodeDetectorEngine and FeatureAvailabilityCall). Kept out of the build.
// Moved verbatim, inside the method and switch they stood in, with the fields and imports they
// read declared as in CallbackRunnable.
final class CallbackRunnableLibraryRoles {
    byte kind;
    Object target;
    Object argument;

    public final void run() {
        switch (kind) {
            case 4:
                ((EventReceiver) this.target).handle((Event2) this.argument);
                break;
            case 9:
                final ChannelHolder2 channelHolder2 = (ChannelHolder2) this.target;
                final ValueObserver observer = (ValueObserver) this.argument;
                final ResultHolder2 resultHolder2 = (ResultHolder2) ((ValueHolder) channelHolder2.source).getValue();
                // A null holder means no value is available yet, and the observer is not called.
                if (resultHolder2 != null) {
                    observer.onValue(resultHolder2.value);
                    break;
                }
                break;
            case 10:
                final ValueObserver keyObserver = (ValueObserver) ((Map.Entry) this.target).getKey();
                keyObserver.onValue(((ResultHolder2) this.argument).value);
                break;
            case 14:
                ((ResultCallback7) this.argument).onResult((ListenerRegistry3) this.target);
                break;
            case 20:
                ((Controller) this.target).execute((CommandRequest) this.argument, EmptyResult.INSTANCE);
                break;
            case 25:
                final ListenerRegistry4 listenerRegistry4 = (ListenerRegistry4) this.target;
                final ListenerEvent listenerEvent = (ListenerEvent) this.argument;
                final ArrayList list;
                // The listeners are copied under the lock and called after it is released.
                // Listeners can then change the registry without concurrent modification, and the
                // lock is not held during callbacks.
                synchronized (listenerRegistry4.lock) {
                    list = new ArrayList<>(listenerRegistry4.listeners);
                }
                for (int size = list.size(), i = 0; i < size; ++i) {
                    ((ResultCallback9) list.get(i)).onComplete(listenerEvent, false);
                }
                break;
            case 6:
                // onResult is inside the try, so an exception from onResult as well as from
                // compute is passed to onError.
                try {
                    ((Callback5) this.argument).onResult(((Task2) this.target).compute());
                    break;
                } catch (final Exception ex) {
                    ((Callback5) this.argument).onError(ex);
                    break;
                }
        }
    }
}
