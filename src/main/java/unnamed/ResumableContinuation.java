/*
 * Continuation that, on resume, stores the result, flags label and re-enters owner.process(0,
 * this) to carry on the suspended work.
 */
package unnamed;

public final class ResumableContinuation extends AbstractContinuation {
    public Object result;
    public int label;
    public final Builder owner;

    @Override
    public final Object invokeSuspend(Object result2) {
        this.result = result2;
        // The OR keeps label's low bits and sets only the sign bit before control goes back to
        // owner.process.
        this.label |= Integer.MIN_VALUE;
        return this.owner.process(0, this);
    }

    public ResumableContinuation(Builder owner, AbstractContinuation completion) {
        super(completion);
        this.owner = owner;
    }
}
