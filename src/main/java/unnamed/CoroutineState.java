package unnamed;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * The marker a suspend call returns when it suspended.
 */
public final class CoroutineState {
    /**
     * Returned by a suspend function that suspended; its result arrives later through the
     * continuation.
     */
    public static final Object COROUTINE_SUSPENDED = IntrinsicsKt.getCOROUTINE_SUSPENDED();
}
