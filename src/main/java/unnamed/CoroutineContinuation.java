/*
 * Holds the suspended state of one call into the owner: the label, the last resumed result and two
 * saved references. Each resume stores the result, sets the top bit of label and re-enters the
 * owner's execute with this same object.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class CoroutineContinuation extends AbstractContinuation {
    public final TaskOwner owner;
    public int label;
    public Object result;
    public StateHolder resultHolder;
    public TaskOwner ownerRef;

    public CoroutineContinuation(
            TaskOwner owner,
            Continuation completion
    ) {
        super(completion);
        this.owner = owner;
    }

    @Override 
    public final Object invokeSuspend(Object o) {
        this.result = o;
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(this);
    }
}
