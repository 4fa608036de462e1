/*
 * A hand-built suspend lambda state machine. invoke makes a fresh copy through create and runs
 * invokeSuspend, which sends the button's request through the controller's trade actions. A
 * positive id ends the call. Otherwise an error message is looked up from the return code and
 * passed to onTradeEvent, with label set to 1 first so that a later resumption returns at once.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import net.syronix.metatrader5.types.TradeResult;

/**
 * The body of TradeController.notifyClose: a button of the dialog was pressed. Its request is
 * sent through the controller's trade actions; a request the terminal refuses is reported as a
 * trade error (stored in the state and shown as a message).
 */
public final class NotifyCloseCoroutine extends TypedRecordBase implements Function2<Object, Object, Object> {
    public final byte kind;
    public final TradeController controller;
    public final OrderAction button;
    public int label;

    public NotifyCloseCoroutine(TradeController controller, OrderAction button, Continuation continuation, byte kind) {
        super(2, continuation);
        this.kind = kind;
        this.controller = controller;
        this.button = button;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // Arguments arrive as (scope, continuation), but create takes them in the reverse order.
        return ((NotifyCloseCoroutine) create((Continuation) o1, (CoroutineScope) o)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new NotifyCloseCoroutine(this.controller, this.button, continuation, this.kind);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        // A failed resumption rethrows here, before the label check.
        ResultKt.throwOnFailure(obj);
        // Resumed after the error event was taken.
        if (this.label == 1) {
            return unit;
        }
        TradeController controller = this.controller;
        int id = controller.tradeActions.send(this.button);
        if (id > 0) {
            return unit;
        }
        // A refused request comes back as its negated return code; 0 tells no more than a common
        // error.
        String message = controller.context.getString(TradeResult.getError(id < 0 ? -id : 10011));
        this.label = 1;
        Object sent = controller.onTradeEvent(new RequestError(message), this);
        // A suspension is passed up to the caller; otherwise the call ends with Unit.
        return sent == CoroutineSingletons.COROUTINE_SUSPENDED ? sent : unit;
    }
}
