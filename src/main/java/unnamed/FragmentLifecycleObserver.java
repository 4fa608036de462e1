/*
 * Lifecycle observer that turns the enabled flag of a SavedStateRegistryAttacher on when its owner
 * starts and off when it stops.
 */
package unnamed;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;

public final class FragmentLifecycleObserver implements LifecycleEventObserver {
    public final byte kind;
    public final Object target;

    public FragmentLifecycleObserver(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onStateChanged(LifecycleOwner versionedSource, Lifecycle.Event event) {
        byte kind = this.kind;
        int i2 = 0;
        Object obj = this.target;
        // Every value of kind falls to the default branch, so target must always be a
        // SavedStateRegistryAttacher or the cast throws.
        switch (kind) {
            default:
                {
                    SavedStateRegistryAttacher this$03 = (SavedStateRegistryAttacher) obj;
                    // Any other event, such as ON_RESUME or ON_DESTROY, leaves the flag as it was.
                    if (event == Lifecycle.Event.ON_START) {
                        this$03.enabled = true;
                    } else if (event == Lifecycle.Event.ON_STOP) {
                        this$03.enabled = false;
                    }
                    return;
                }
        }
    }
}
