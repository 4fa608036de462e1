/*
 * Runs one preliminary-data coroutine job as a suspend lambda. invoke makes a fresh copy bound to
 * the given completion, and invokeSuspend starts the job that the kind selects.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

import net.syronix.metatrader5.ui.accounts.fragments.PreliminaryDataFragment;

/**
 * One coroutine of the preliminary data screen. The kind picks the job syncPreliminaryData runs:
 * kinds 0 to 16 collect one of the view model's flows, any other kind (the screen starts 17)
 * repeats the block that launches those collectors while the view is started.
 */
public final class PreliminaryDataTask extends TypedRecordBase implements Function2<Object, Object, Object> {
    public final PreliminaryDataFragment fragment;
    public final byte kind;
    // Set once the job has been started, so a resume only finishes it.
    public boolean started;

    public PreliminaryDataTask(PreliminaryDataFragment fragment, Continuation continuation, byte kind) {
        super(2, continuation);
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each call runs a new task, so one instance can be launched many times without the
        // launches sharing the started flag.
        return ((PreliminaryDataTask) create((Continuation) completion, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        return new PreliminaryDataTask(fragment, completion, kind);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result passed in on resume is rethrown here instead of being treated as a
        // start.
        ResultKt.throwOnFailure(result);
        if (started) {
            return Unit.INSTANCE;
        }
        started = true;
        Object outcome = PreliminaryDataSyncCoroutineKt.syncPreliminaryData(fragment, kind, this);
        // COROUTINE_SUSPENDED must be returned unchanged so the caller knows to wait; any other
        // outcome completes with Unit.
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : Unit.INSTANCE;
    }
}
