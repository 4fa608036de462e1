/*
 * Continuation frame whose fields hold state for its owner's execute call. Resuming records the
 * result, sets the top bit of labelBits, and calls execute on the fixed owner with this frame.
 */
package unnamed;

public final class SuspendContinuation4 extends AbstractContinuation {
    public int count;
    public int index;
    public String name;
    public String[] names;
    public byte mode;
    public final ControlHolder owner;
    public ControlHolder target;
    public ContextHolder2 context;
    public int labelBits;
    public Object result;

    public SuspendContinuation4(ControlHolder controlHolder, AbstractContinuation continuation) {
        super(continuation);
        this.owner = controlHolder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.owner.execute(null, 0, this);
    }
}
