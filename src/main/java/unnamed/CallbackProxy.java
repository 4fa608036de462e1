package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Forwards to whatever callback the reference holds at call time, so the target can be set after
 * this proxy is made.
 */
public final class CallbackProxy extends ResultCallback4 {
    public final AtomicReference callbackRef;

    public CallbackProxy(AtomicReference ref) {
        this.callbackRef = ref;
    }

    @Override
    public final void launch(Object data) {
        ResultCallback4 target = (ResultCallback4) this.callbackRef.get();
        if (target != null) {
            target.launch(data);
            return;
        }

        // Launching while the reference is still empty reports failure instead of calling
        // anything.
        Logger2.fail("Operation cannot be started before fragment is in created state");
    }
}
