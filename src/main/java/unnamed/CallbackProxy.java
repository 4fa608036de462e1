/*
 * Stands in for an activity result launcher that may not exist yet, forwarding to whatever
 * launcher an AtomicReference holds at call time. launch forwards when one is held and otherwise
 * reports failure through Logger2. unregister takes the launcher out of the reference before
 * unregistering it.
 */
package unnamed;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.app.ActivityOptionsCompat;
import java.util.concurrent.atomic.AtomicReference;

public final class CallbackProxy extends ActivityResultLauncher {
    public final AtomicReference callbackRef;
    public final ActivityResultContract contract;

    public CallbackProxy(AtomicReference ref) {
        this(ref, null);
    }

    public CallbackProxy(AtomicReference ref, ActivityResultContract contract) {
        this.callbackRef = ref;
        this.contract = contract;
    }

    @Override
    public final void launch(Object data) {
        launch(data, null);
    }

    @Override
    public final void launch(Object data, ActivityOptionsCompat options) {
        // The reference is read on every call, so a launcher stored after this proxy was built is
        // used from then on.
        ActivityResultLauncher target = (ActivityResultLauncher) this.callbackRef.get();
        if (target != null) {
            target.launch(data, options);
            return;
        }

        // A launch before a launcher is stored is not queued; it is reported through Logger2.fail.
        Logger2.fail("Operation cannot be started before fragment is in created state");
    }

    @Override
    public final void unregister() {
        // getAndSet empties the reference in one step, so a stored launcher is unregistered at
        // most once and later launches take the failure path.
        ActivityResultLauncher target = (ActivityResultLauncher) this.callbackRef.getAndSet(null);
        if (target != null) {
            target.unregister();
        }
    }

    @Override
    public final ActivityResultContract getContract() {
        // This is null when the proxy was built with the one-argument constructor.
        return contract;
    }
}
