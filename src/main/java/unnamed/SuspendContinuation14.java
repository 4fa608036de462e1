package unnamed;

public final class SuspendContinuation14 extends bz0 {
    public int savedValue;
    public Object result;
    public int label;
    public final AuthManager owner;

    public SuspendContinuation14(AuthManager receiver, bz0 completion) {
        super(completion);
        this.owner = receiver;
    }

    @Override
    public final Object l(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;

        this.owner.collectFlow(this);
        return zz0.COROUTINE_SUSPENDED;
    }
}
