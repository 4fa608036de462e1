package unnamed;

public final class ScopedSuspendCall
extends bz0 {
    public go0 context;
    public final ControlHolder owner;
    public Object result;
    public int resultState;

    public ScopedSuspendCall(ControlHolder controlHolder, bz0 continuation) {
        super(continuation);
        this.owner = controlHolder;
    }

    @Override
    public final Object l(Object result) {
        this.result = result;
        this.resultState |= Integer.MIN_VALUE;
        return this.owner.resume(this);
    }
}
