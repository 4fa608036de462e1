package unnamed;

public final class StateMachineContinuation2 extends bz0 {
    public int channelState;
    public Object exception;
    public sq1 collector;
    public int observerScope;
    public int result;
    public final StateMachineFactory factory;

    public StateMachineContinuation2(StateMachineFactory stateMachineFactory, zy0 continuation) {
        super(continuation);
        this.factory = stateMachineFactory;
    }

    /**
     * Re-entry passes null as execute's first argument, so that call can only rely on state kept
     * in this object's fields.
     */
    @Override
    public final Object l(Object obj) {
        this.exception = obj;
        // mark as resumed before re-entering the suspend function
        this.channelState |= Integer.MIN_VALUE;
        return this.factory.execute(null, this);
    }
}
