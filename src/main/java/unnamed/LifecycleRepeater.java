/*
 * Bridges a Java caller to Kotlin's suspend function repeatOnLifecycle. It turns the app's own
 * state enum into a Lifecycle.State and passes the block and the caller's continuation through
 * unchanged.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.RepeatOnLifecycleKt;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * AndroidX's repeatOnLifecycle for state machines that pass their own frame: runs the block
 * each time the lifecycle reaches the state and cancels it when the lifecycle falls below it;
 * returns Unit once the lifecycle is destroyed, or COROUTINE_SUSPENDED meanwhile.
 */
public final class LifecycleRepeater {
    private LifecycleRepeater() {
    }

    /**
     * block is a suspend lambda taking the CoroutineScope (a Function2 of scope and
     * continuation).
     */
    @SuppressWarnings("unchecked")
    public static Object repeatOnState(Lifecycle lifecycle, LifecycleState state, Object block, Continuation completion) {
        // valueOf matches constants by name, so each LifecycleState passed in must share its name
        // with a Lifecycle.State constant, or IllegalArgumentException is thrown.
        return RepeatOnLifecycleKt.repeatOnLifecycle(lifecycle, Lifecycle.State.valueOf(state.name()), (Function2) block, completion);
    }
}
