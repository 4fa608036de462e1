package unnamed;

public final class ScopeSuspendLambda
extends TypedRecordBase
implements zw1 {
    public final jy2 scope;

    public ScopeSuspendLambda(jy2 scope, zy0 continuation) {
        super(3, continuation);
        this.scope = scope;
    }

    @Override
    public final Object e(Object key, Object throwable, Object continuation) {
        ScopeSuspendLambda scopeSuspendLambda = new ScopeSuspendLambda(this.scope, (zy0)continuation);
        scopeSuspendLambda.l(qz4.a);
        return qz4.a;
    }

    @Override
    public final Object l(Object result) {
        lc6.c(result);
        return qz4.a;
    }
}
