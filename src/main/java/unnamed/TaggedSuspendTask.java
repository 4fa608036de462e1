/*
 * Wraps a single call to ReportViewModel.pollProgress as a coroutine body. invoke builds a fresh
 * instance bound to the caller's continuation and starts it. create copies the model, snapshot and
 * kind, and invokeSuspend makes the call once and passes up a suspension.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

/**
 * A report screen coroutine chosen by kind. Kind 8 polls the terminal's report generation progress
 * into the report view model through the given ProgressSnapshot until it is cancelled.
 */
public final class TaggedSuspendTask extends TypedRecordBase implements Function2<Object, Object, Object> {
    public final ReportViewModel model;
    public final ProgressSnapshot snapshot;
    public final int kind;
    /**
     * Lets the resumption that follows a suspended pollProgress return Unit instead of polling a
     * second time.
     */
    private boolean started;

    public TaggedSuspendTask(ReportViewModel model, ProgressSnapshot snapshot, Continuation continuation, int kind) {
        super(2, continuation);
        this.model = model;
        this.snapshot = snapshot;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // A new instance per invocation gives each launch its own started flag.
        return ((TaggedSuspendTask) create((Continuation) continuation, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        return new TaggedSuspendTask(this.model, this.snapshot, continuation, this.kind);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result handed to the resumption is rethrown here, so an error or cancellation
        // from pollProgress ends the coroutine.
        ResultKt.throwOnFailure(result);
        if (!this.started) {
            this.started = true;
            // Kind 8: the poll loop runs until the coroutine is cancelled.
            Object polled = this.model.pollProgress(this.snapshot, this);
            if (polled == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                // COROUTINE_SUSPENDED is returned so the caller suspends; this instance is resumed
                // later, and started then skips the call.
                return polled;
            }
        }
        return Unit.INSTANCE;
    }
}
