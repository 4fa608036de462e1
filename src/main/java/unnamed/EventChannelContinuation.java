/*
 * Suspension frame for a receive call on its owning channel. On resume it stores the value and
 * calls the owner's receiveResult again with itself, so the owner continues from this frame's
 * label.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class EventChannelContinuation extends AbstractContinuation {

    public final EventChannel owner;
    public Object result;
    public int label;

    public EventChannelContinuation(EventChannel eventChannel, Continuation baseContinuation) {
        super(baseContinuation);
        this.owner = eventChannel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of the label while keeping its lower bits, which hold the resume
        // point.
        this.label |= Integer.MIN_VALUE;
        Object received = this.owner.receiveResult(null, 0, 0L, this);
        if (received == CoroutineState.COROUTINE_SUSPENDED) {
            return received;
        }
        // Any result that is not the suspended marker is wrapped as a success before it is
        // returned.
        return new SuccessResult(received);
    }
}
