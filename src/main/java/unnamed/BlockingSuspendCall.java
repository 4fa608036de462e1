package unnamed;

public final class BlockingSuspendCall
extends bz0 {
    public BiometricController context;
    public final SuspendRunner owner;
    public Object result;
    public int resultState;

    public BlockingSuspendCall(SuspendRunner suspendRunner, bz0 continuation) {
        super(continuation);
        this.owner = suspendRunner;
    }

    @Override
    public final Object l(Object result) {
        this.result = result;
        this.resultState |= Integer.MIN_VALUE;
        return this.owner.run(0L, this);
    }
}
