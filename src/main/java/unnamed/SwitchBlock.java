/*
 * A suspending block that runs as a Function2 over a scope and a continuation. invoke builds a
 * fresh copy bound to the continuation and runs it. invokeSuspend calls refreshTradeData once with
 * the stored mode and direction and passes COROUTINE_SUSPENDED back when that call suspends.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

/**
 * Runs after the trade list's sort mode was switched: the view model's state and comparators
 * already hold the new mode; this stores the mode and direction as the trade sort settings.
 */
public final class SwitchBlock extends TypedRecordBase implements Function2<Object, Object, Object> {
    public final TradeUpdateViewModel viewModel;
    public final int mode;
    public final boolean direction;
    private boolean started;

    public SwitchBlock(TradeUpdateViewModel viewModel, int mode, boolean direction, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.mode = mode;
        this.direction = direction;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // create makes a new block for each call, so every run starts with its own started flag;
        // the scope argument is not kept.
        return ((SwitchBlock) create((Continuation) continuation, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        return new SwitchBlock(this.viewModel, this.mode, this.direction, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure passed in as the resume result is rethrown here, before the started check.
        ResultKt.throwOnFailure(result);
        // When refreshTradeData suspends and later resumes this object, invokeSuspend runs again,
        // finds started set, skips the call and returns Unit.
        if (!this.started) {
            this.started = true;
            Object saved = this.viewModel.refreshTradeData(this.mode, this.direction, this);
            if (saved == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return saved;
            }
        }
        return Unit.INSTANCE;
    }
}
