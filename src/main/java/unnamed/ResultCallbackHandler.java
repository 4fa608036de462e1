/*
 * Posts a pending task to the client's manager: postResult updates the task's flag, wraps the task
 * in a CallbackWrapper, and sends message 4 to the manager's Handler with the counter value at
 * that moment and the client context. The same task is returned to the caller.
 */
package unnamed;

import android.os.Handler;

import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class ResultCallbackHandler {

    public final ClientContext client;

    public ResultCallbackHandler(ClientContext client) {
        this.client = client;
    }

    /**
     * Weak keys let entries drop out once nothing else references them.
     */
    public static final Set activeSet = Collections.newSetFromMap(new WeakHashMap());

    public final PendingTask3 postResult(PendingTask3 pendingTask) {
        // Once set, the flag stays set; otherwise it takes the boolean read from
        // BasePendingResult.j.
        pendingTask.transformFlag = pendingTask.transformFlag || (Boolean) BasePendingResult.j.get();
        ClientContext context = this.client;
        ClientManager manager = context.manager;

        manager.getClass();

        CallbackWrapper wrapper = new CallbackWrapper(pendingTask);
        AtomicInteger counter = manager.counter;

        Handler handler = manager.handler;
        handler.sendMessage(handler.obtainMessage(4, new QueuedApiCall(wrapper, counter.get(), context)));

        return pendingTask;
    }
}
