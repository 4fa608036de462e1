/*
 * A broadcast receiver that, on a delivery, notifies every TimerClock in TimerClock.instances and
 * then unregisters itself.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.atomic.AtomicReference;

public final class ShutdownReceiver extends BroadcastReceiver {
    public static final AtomicReference receiverRef = new AtomicReference();
    public final Context context;

    public ShutdownReceiver(Context context) {
        this.context = context;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Walks instances while holding TimerClock.lock, so code using the same lock cannot change
        // the map mid-iteration.
        synchronized (TimerClock.lock) {
            for (TimerClock clock : (Iterable<TimerClock>) TimerClock.instances.values()) {
                clock.notifyReceived();
            }
        }
        // Unregisters through the constructor's context, which must be the one it was registered
        // with. Android rejects unregistering a receiver that is not registered there.
        this.context.unregisterReceiver(this);
    }
}
