/*
 * Continuation frame for ChatMessageSender.setSending: when resumed it stores the result, sets the
 * sign bit of state and calls setSending again with itself.
 */
package unnamed;

public final class InvokeSuspendContinuation extends AbstractContinuation {
    public boolean savedFlag;
    public final ChatMessageSender owner;
    public int state;
    public Object value;

    public InvokeSuspendContinuation(ChatMessageSender sender, AbstractContinuation continuation) {
        super(continuation);
        this.owner = sender;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.setSending(false, this);
    }
}
