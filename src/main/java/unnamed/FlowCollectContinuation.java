/*
 * Continuation used to resume UpdateDataCommand.updateData; invokeSuspend records the resumed
 * value and calls updateData again with this object.
 */
package unnamed;

public final class FlowCollectContinuation extends AbstractContinuation {
    public Object savedFirst;
    public Object savedSecond;
    public Object savedThird;
    public DataUpdater updater;
    public ValueHolder holder;
    public Object result;
    public int label;
    public final UpdateDataCommand command;

    public FlowCollectContinuation(UpdateDataCommand updateDataCommand, AbstractContinuation abstractContinuation) {
        super(abstractContinuation);
        this.command = updateDataCommand;
    }

    @Override // unnamed.AbstractContinuation
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit on label marks a resume, which is why updateData gets null for its argument
        // and reads its state from this continuation.
        this.label |= 0x80000000;
        return this.command.updateData(null, this);
    }
}
