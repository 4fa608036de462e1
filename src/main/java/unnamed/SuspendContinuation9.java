/*
 * Continuation that stores the value it is resumed with, sets the top bit of stateFlags, and then
 * hands itself back to the owning Pipeline's run method.
 */
package unnamed;

public final class SuspendContinuation9 extends AbstractContinuation {
    public PipelineState state;
    public Object result;
    public int stateFlags;
    public final Pipeline owner;

    public SuspendContinuation9(Pipeline pipeline, AbstractContinuation abstractContinuation) {
        super(abstractContinuation);
        owner = pipeline;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        stateFlags |= Integer.MIN_VALUE;
        return owner.run(this);
    }
}
