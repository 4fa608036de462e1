/*
 * Continuation frame that stores the resumed value, sets the sign bit of label, and re-enters the
 * owner's process with itself as the frame.
 */
package unnamed;

public final class ResumableContinuation2 extends AbstractContinuation {
    public final SessionStateCallback owner;
    public Object result;
    public int label;
    public ValueHolder secondNode;
    public ValueHolder firstNode;

    public ResumableContinuation2(SessionStateCallback sessionStateCallback, AbstractContinuation abstractContinuation) {
        super(abstractContinuation);
        this.owner = sessionStateCallback;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.process(this);
    }
}
