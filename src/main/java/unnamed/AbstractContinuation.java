package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Frame of a suspend function written as a state machine: the Kotlin runtime's continuation, so
 * resuming it runs invokeSuspend with the result and hands the outcome to the completion.
 */
public abstract class AbstractContinuation extends ContinuationImpl {
    public AbstractContinuation(Continuation continuation) {
        super(continuation);
    }

    public AbstractContinuation(Continuation continuation, CoroutineContext context) {
        super(continuation, context);
    }
}
