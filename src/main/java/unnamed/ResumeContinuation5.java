package unnamed;

public final class ResumeContinuation5 extends bz0 {
    public final SwitchingCoroutine owner;
    public Object value;
    public int stateBits;

    public ResumeContinuation5(SwitchingCoroutine owner, zy0 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object l(Object result) {
        this.value = result;
        this.stateBits |= Integer.MIN_VALUE;
        return owner.runStage(null, this);
    }
}
