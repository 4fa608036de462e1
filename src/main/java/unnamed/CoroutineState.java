package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Continuation state for a suspend call; label records where the call resumes.
 */
public final class CoroutineState extends AbstractContinuation {
    /**
     * Returned by a suspend function that suspended; its result arrives later through the
     * continuation.
     */
    public static final Object COROUTINE_SUSPENDED = IntrinsicsKt.getCOROUTINE_SUSPENDED();

    public ValueHolder owner;
    public FlowRef flowCollector;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit so the re-entered call knows it is being resumed.
        this.label |= Integer.MIN_VALUE;
        // Re-enters the suspend function with this state so it continues from the stored label.
        return SuspendCalls.call(null, null, this);
    }

    public CoroutineState(Continuation completion) {
        super(completion);
    }
}
