/*
 * Three-argument suspend function bound to scope. invoke ignores its first two arguments, builds a
 * new instance with the given continuation and runs it at once. invokeSuspend only rethrows a
 * failed result; otherwise both methods return Unit.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;

public final class ScopeSuspendLambda
extends TypedRecordBase
implements Function3 {
    public final jy2 scope;

    public ScopeSuspendLambda(jy2 scope, Continuation continuation) {
        super(3, continuation);
        this.scope = scope;
    }

    @Override
    public final Object invoke(Object key, Object throwable, Object continuation) {
        ScopeSuspendLambda scopeSuspendLambda = new ScopeSuspendLambda(this.scope, (Continuation)continuation);
        scopeSuspendLambda.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        return Unit.INSTANCE;
    }
}
