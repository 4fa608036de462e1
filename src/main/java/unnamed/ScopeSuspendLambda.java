package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ScopeSuspendLambda
extends TypedRecordBase
implements zw1 {
    public final jy2 scope;

    public ScopeSuspendLambda(jy2 scope, Continuation continuation) {
        super(3, continuation);
        this.scope = scope;
    }

    @Override
    public final Object e(Object key, Object throwable, Object continuation) {
        ScopeSuspendLambda scopeSuspendLambda = new ScopeSuspendLambda(this.scope, (Continuation)continuation);
        scopeSuspendLambda.l(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object l(Object result) {
        ResultKt.throwOnFailure(result);
        return Unit.INSTANCE;
    }
}
