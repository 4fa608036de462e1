/*
 * Clears an InflaterContextWrapper's two inflater fields once the observed owner sends ON_DESTROY,
 * and ignores every other event. target is cast to the wrapper on each destroy event, and kind is
 * stored but never read.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Lifecycle observer of an InflaterContextWrapper (kind 6): when the fragment is destroyed, the
 * wrapper lets go of its inflaters, so the destroyed fragment's views are not kept through them.
 */
public final class LifecycleHook implements LifecycleEventObserver {
    public final Object target;
    public final byte kind;

    public LifecycleHook(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            InflaterContextWrapper wrapper = (InflaterContextWrapper) this.target;
            // Both fields are cleared, so neither inflater can be reached through the wrapper
            // afterwards.
            wrapper.baseInflater = null;
            wrapper.inflater = null;
        }
    }
}
