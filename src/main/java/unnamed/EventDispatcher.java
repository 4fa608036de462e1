/*
 * Holds a MultiTypeHolder, a TaskHandler and the shared main-thread callbacks executor, together
 * with a copy-on-write list of SourceHolder observers.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventDispatcher {
    /**
     * A single MainThreadExecutor2 that every dispatcher uses as its callbacks.
     */
    public static final MainThreadExecutor2 DEFAULT_CALLBACKS = new MainThreadExecutor2((byte) 0);
    public final MainThreadExecutor2 callbacks;
    public final MultiTypeHolder holder;
    public List listeners;
    public int generation;
    /**
     * Starts as the shared immutable empty list instead of null.
     */
    public List lastList = Collections.EMPTY_LIST;
    /**
     * Iteration works on a snapshot, so observers can be added or removed while notifyListeners
     * walks the list without a ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList observers = new CopyOnWriteArrayList();
    public final TaskHandler taskHandler;

    public EventDispatcher(MultiTypeHolder holder, TaskHandler taskHandler) {
        this.holder = holder;
        this.taskHandler = taskHandler;
        this.callbacks = DEFAULT_CALLBACKS;
    }

    public final void notifyListeners() {
        for (SourceHolder sourceHolder : (CopyOnWriteArrayList<SourceHolder>) this.observers) {
            BrokerAdapter source = sourceHolder.source;
        }
    }
}
