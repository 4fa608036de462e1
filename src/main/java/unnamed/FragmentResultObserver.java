/*
 * Delivers a stored fragment result to a listener when the observed lifecycle starts, and detaches
 * when that lifecycle is destroyed. Results are read by request key from the fragment manager's
 * map k.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;

import java.util.Map;

public final class FragmentResultObserver implements LifecycleObserver {
    public final androidx.fragment.app.FragmentManager fragmentManager;
    public final String requestKey;
    public final FragmentResultListener listener;
    public final Lifecycle2 lifecycleOwner;

    public FragmentResultObserver(androidx.fragment.app.FragmentManager fragmentManager, String requestKey, FragmentResultListener listener, Lifecycle2 lifecycle) {
        this.fragmentManager = fragmentManager;
        this.requestKey = requestKey;
        this.listener = listener;
        this.lifecycleOwner = lifecycle;
    }

    @Override
    public final void onStateChanged(VersionedSource source, LifecycleEvent event) {
        androidx.fragment.app.FragmentManager manager = this.fragmentManager;
        Map results = manager.k;
        String key = this.requestKey;
        // A result is passed on only when one is waiting under this key. It is removed right after
        // delivery, so a later ON_START does not repeat it.
        if (event == LifecycleEvent.ON_START) {
            Bundle bundle = (Bundle) results.get(key);
            if (bundle != null) {
                this.listener.onFragmentResult(bundle, key);
                results.remove(key);
                if (androidx.fragment.app.FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "Clearing fragment result with key ".concat(key));
                }
            }
        }

        // Stops observing and removes the key from the manager's l.
        if (event == LifecycleEvent.ON_DESTROY) {
            this.lifecycleOwner.removeObserver(this);
            manager.l.remove(key);
        }
    }
}
