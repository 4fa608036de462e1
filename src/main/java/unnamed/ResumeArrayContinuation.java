/*
 * Continuation state for a suspending resolve call on ControlHolder: its fields carry values
 * across a suspension, and invokeSuspend re-enters resolve with this object.
 */
package unnamed;

public final class ResumeArrayContinuation extends AbstractContinuation {
    public byte flag;
    public ContextHolder2 client;
    public int label = 0;
    public Object result;
    public int resultFlags = 0;
    public String[] tokens;
    public final ControlHolder owner;
    public String token;

    public ResumeArrayContinuation(ControlHolder $outer, AbstractContinuation continuation) {
        super(continuation);
        owner = $outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // The sign bit of resultFlags is set to mark a resumption before resolve is re-entered
        // with null and 0 arguments and this continuation.
        resultFlags |= Integer.MIN_VALUE;
        return owner.resolve(null, 0, this);
    }
}
