/*
 * Coroutine body with two variants selected by handlerId. Both ignore the FlowCollector, and on a
 * successful resume they post 0 to one of the owner's channels: doneChannel for variant 0,
 * readyChannel otherwise. invoke builds a fresh instance through create, runs its invokeSuspend at
 * once and returns Unit.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;

public final class LaunchContinuation extends TypedRecordBase implements Function2 {
    /**
     * 0 posts to doneChannel and any other value posts to readyChannel. create carries the choice
     * into each new instance, mapping every non-zero value to 1.
     */
    public final byte handlerId;
    public final OwnerState owner;

    public LaunchContinuation(OwnerState ownerState, Continuation completion, byte b) {
        // Arity 2 matches the two parameters of invoke.
        super(2, completion);
        this.handlerId = b;
        this.owner = ownerState;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Object obj;
        switch (this.handlerId) {
            case 0:
                // A new instance per call keeps each run's continuation separate. The value from
                // invokeSuspend is not used.
                obj = create((Continuation) p2, (FlowCollector) p1);
                Unit unit = Unit.INSTANCE;
                ((LaunchContinuation) obj).invokeSuspend(unit);
                return unit;
            default:
                obj = create((Continuation) p2, (FlowCollector) p1);
                Unit unit2 = Unit.INSTANCE;
                ((LaunchContinuation) obj).invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Continuation create(Continuation completion, Object obj) {
        switch (this.handlerId) {
            case 0:
                return new LaunchContinuation(this.owner, completion, (byte) 0);
            default:
                return new LaunchContinuation(this.owner, completion, (byte) 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Unit unit = Unit.INSTANCE;
        switch (this.handlerId) {
            case 0:
                // Rethrows when the resume value holds a failure, so nothing is posted after a
                // failed step.
                ResultKt.throwOnFailure(result);
                // new Integer(0) boxes a fresh object on each post rather than a cached Integer.
                this.owner.doneChannel.post(new Integer(0));
                return unit;
            default:
                ResultKt.throwOnFailure(result);
                this.owner.readyChannel.post(new Integer(0));
                return unit;
        }
    }
}
