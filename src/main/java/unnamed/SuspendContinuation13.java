package unnamed;

public final class SuspendContinuation13 extends bz0 {
    public final ConnectionHost owner;
    public ResultBox result;
    public Object value;
    public int stateBits;

    public SuspendContinuation13(ConnectionHost owner, bz0 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object l(Object result) {
        this.value = result;
        this.stateBits |= Integer.MIN_VALUE;
        return owner.resume(null, this);
    }
}
