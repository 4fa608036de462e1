/*
 * Base for a holder of a single value that notifies its listeners when the value changes.
 * Subclasses supply the value and the activate and deactivate hooks. Changes are made under a
 * shared lock, and notifications run on the task runner's executor.
 */
package unnamed;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.Executor;

import kotlin.collections.CollectionsKt;

public abstract class ObservableValueHolder {

    public Object value;
    public final AuthManager executor;
    public final Context appContext;
    public final Object lock;
    public final LinkedHashSet listeners;

    public abstract void onActivate();

    public abstract void onDeactivate();

    public abstract Object fetchValue();

    public ObservableValueHolder(Context context, AuthManager taskRunner) {
        this.executor = taskRunner;
        // Keeps the application context rather than the context passed in.
        Context applicationContext = context.getApplicationContext();
        this.appContext = applicationContext;
        this.lock = new Object();
        this.listeners = new LinkedHashSet();
    }

    public final void setValueAndNotify(Object obj) {
        synchronized (this.lock) {
            Object obj2 = this.value;
            // An equal value does nothing. While the stored value is null, any call counts as a
            // change and notifies, even when the new value is also null.
            if (obj2 == null || !obj2.equals(obj)) {
                this.value = obj;
                // Listeners are copied under the lock, so the callback task works on a fixed list
                // even if the set changes later.
                List snapshot = CollectionsKt.toList(this.listeners);
                ((Executor) this.executor.taskExecutor).execute(new CallbackTask(snapshot, this, (byte) 1));
            }
        }
    }
}
