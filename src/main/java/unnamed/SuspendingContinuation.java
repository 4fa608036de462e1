/*
 * Continuation that records the value it is resumed with and passes itself back to its owning
 * Controller.
 */
package unnamed;

public final class SuspendingContinuation extends AbstractContinuation {
    public int label;
    public Object result;
    public final Controller owner;

    public SuspendingContinuation(Controller controller, AbstractContinuation abstractContinuation) {
        super(abstractContinuation);
        this.owner = controller;
    }

    @Override // unnamed.AbstractContinuation
    public final Object invokeSuspend(Object obj) {
        // The OR sets the sign bit of label while leaving its lower bits unchanged, before
        // owner.continueState is re-entered with this object.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.continueState(this);
    }
}
