/*
 * Reorders the runtime's create(value, completion) call into create(completion, value), which
 * throws UnsupportedOperationException unless a subclass overrides it.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Base of the suspend lambdas written in Java: Kotlin's SuspendLambda of the given arity. The
 * subclasses write create with the completion first; the runtime's create(value, completion)
 * hands over to it.
 */
public abstract class TypedRecordBase extends SuspendLambda {
    public TypedRecordBase(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        // Swapping the arguments is the whole bridge: a subclass overrides only the
        // completion-first form.
        return create(completion, value);
    }

    /**
     * Makes a fresh copy of this lambda for completion, holding value as its receiver. A lambda
     * that is never started with a receiver keeps the runtime's answer.
     */
    public Continuation create(Continuation completion, Object value) {
        // Without an override, any create call with a value ends in this exception.
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }
}
