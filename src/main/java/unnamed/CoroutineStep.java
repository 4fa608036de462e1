/*
 * Continuation that resumes Pipeline.execute: it stores the outcome, sets label's top bit and
 * re-enters execute with itself as the only non-null argument.
 */
package unnamed;

public final class CoroutineStep extends AbstractContinuation
{

    public final Pipeline owner;
    public Object value;
    public Funnel result;
    public int label;

    public CoroutineStep(Pipeline owner, AbstractContinuation completion)
    {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object outcome)
    {
        value = outcome;
        label |= 0x80000000;
        return owner.execute(null, null, null, null, null, this);
    }
}
