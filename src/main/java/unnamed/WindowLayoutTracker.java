/*
 * Receives window layout updates, translates each one into a LayoutInfo, keeps the latest and
 * passes it to every registered listener. One ReentrantLock guards the cached value and the
 * listener set, so registration and delivery never interleave.
 */
package unnamed;

import android.content.Context;

import androidx.window.extensions.layout.WindowLayoutInfo;
import androidx.window.reflection.Consumer2;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.locks.ReentrantLock;

public final class WindowLayoutTracker implements LayoutConsumer, Consumer2 {
    /**
     * Null until the first update arrives; addListener hands this cached value to a new listener
     * at once.
     */
    public LayoutInfo layoutInfo;
    public final Context context;
    public final ReentrantLock lock;
    public final LinkedHashSet listeners;

    public WindowLayoutTracker(Context context) {
        context.getClass();
        this.context = context;
        this.lock = new ReentrantLock();
        this.listeners = new LinkedHashSet();
    }

    public final void addListener(ConsumerDispatcher listener) {
        ReentrantLock currentLock = this.lock;
        currentLock.lock();
        try {
            LayoutInfo current = this.layoutInfo;
            if (current != null) {
                // Replaying under the lock gives a new listener the latest layout before any later
                // update, and no update can slip in between the replay and the registration.
                listener.accept(current);
            }
            // The LinkedHashSet delivers in registration order and keeps one entry for a listener
            // added twice, though the replay above still calls it again.
            this.listeners.add(listener);
        }
        finally {
            currentLock.unlock();
        }
    }

    @Override
    public final void accept(Object value) {
        WindowLayoutInfo info = (WindowLayoutInfo) value;
        info.getClass();
        ReentrantLock currentLock = this.lock;
        currentLock.lock();
        try {
            LayoutInfo translated = LayoutInfoAdapter.translate(this.context, info);
            this.layoutInfo = translated;
            Iterator it = this.listeners.iterator();
            while (it.hasNext()) {
                ((LayoutConsumer) it.next()).accept(translated);
            }
        }
        finally {
            currentLock.unlock();
        }
    }
}
