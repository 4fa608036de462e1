/*
 * Runs one of the trade controller's coroutine bodies, chosen by kind, against the controller's
 * dialog state flow. invoke builds a fresh instance for each launch through create and runs
 * invokeSuspend on it. Each body reads the current TradeDialogState once at the start. Bodies that
 * write state use compareAndSet retry loops that copy the current value with bit masks, so only
 * one field is replaced, and they retry when another writer got in first. label records the only
 * suspension point, which is in kind 6.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.TradeOrder;
import net.syronix.metatrader5.types.TradePosition;

/**
 * Coroutine bodies of the trade controller, chosen by kind:
 * 1, started with the controller: trade permission is read and a first update scheduled;
 * 3, after the chart left its trade mode: the levels are recomputed from the dialog's state;
 * 4, while the requote page shows: the requote lapses after the instant timeout;
 * 5, close by: the first opposite position is chosen when none is;
 * 6, modify or delete an order: the order is read again from the terminal (reported when gone);
 * 7, close by: the opposite positions a close-by can close against are loaded.
 */
public final class TradeActionCoroutine extends TypedRecordBase implements Function2<Object, Object, Object> {
    public final TradeController controller;
    public final byte kind;
    /**
     * Starts at 0; kind 6 sets it to 1 before it suspends, so the resumed call returns at once.
     */
    public int label;

    public TradeActionCoroutine(TradeController controller, Continuation continuation, byte kind) {
        super(2, continuation);
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // o is the coroutine scope and o1 the completion; a new instance is made for each launch,
        // so label never carries over between launches.
        return ((TradeActionCoroutine) create((Continuation) o1, (CoroutineScope) o)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new TradeActionCoroutine(this.controller, continuation, this.kind);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        // A resumed call that carries a failed result rethrows it here, before any body runs.
        ResultKt.throwOnFailure(obj);
        TradeController controller = this.controller;
        VersionState stateFlow = controller.state;
        // This value is read once here; kinds 6 and 7 read the flow again inside their retry loops
        // so they never overwrite a newer value.
        TradeDialogState current = (TradeDialogState) stateFlow.getValue();
        switch (this.kind) {
            case 1:
                controller.updateTradeAllowed();
                controller.scheduleUpdate();
                return unit;
            case 3:
                controller.refreshAll();
                return unit;
            case 4: {
                // Called on every state the requote page shows for: one timeout per requote.
                BaseQuote status = current.processStatus;
                // isScheduled stops a second timeout while one is running; the lambda captures
                // this status, so clearStatus receives the requote that started the timer.
                if (status instanceof Requote && !controller.instantTimeout.isScheduled()) {
                    Builder sender = controller.tradeActions;
                    controller.instantTimeout.schedule(controller.instantTimeout.pendingTimeout, () -> sender.clearStatus(status));
                }
                return unit;
            }
            case 5: {
                PositionRecord2 position = current.position;
                // Nothing happens without a position, or when an opposite position is already
                // chosen (positionBy is non-zero).
                if (position == null || current.positionBy != 0L) {
                    return unit;
                }
                List<TradePosition> opposite = TradeHelper.getPositions(position.positionId, current.symbol);
                if (!opposite.isEmpty()) {
                    // The first opposite position is taken; with none found, positionBy stays 0.
                    controller.selectPositionBy(opposite.get(0).id);
                }
                return unit;
            }
            case 6: {
                // Resumed after the missing order was reported.
                if (this.label == 1) {
                    return unit;
                }
                OrderInfo info = current.order;
                if (info == null) {
                    return unit;
                }
                Terminal terminal = Terminal.getInstance();
                // A missing terminal is handled the same way as a missing order.
                TradeOrder order = terminal != null ? terminal.tradeOrderGet(info.ticket) : null;
                if (order == null) {
                    this.label = 1;
                    // onTradeEvent may suspend; if it does, the marker is returned, and the call
                    // later resumes with label 1.
                    Object reported = controller.onTradeEvent(new OrderNotFound(info.ticket), this);
                    return reported == CoroutineSingletons.COROUTINE_SUSPENDED ? reported : unit;
                }
                OrderInfo updated = new OrderInfo(order.order, order.type, order.dateSetup, order.priceOpen,
                        order.priceTrigger, order.sl, order.tp, order.volumeInitial);
                // Only the order is written (flags2 bit 21 cleared), and only when it changed.
                while (!updated.equals(info)) {
                    // Retries when another writer changed the flow between getValue and
                    // compareAndSet; each copy is built from the fresh value.
                    Object value = stateFlow.getValue();
                    // -2097153 is ~(1 << 21): every bit is set except bit 21.
                    TradeDialogState next = TradeDialogState.copy((TradeDialogState) value, 0L, null, null, null, 0, 0.0, 0.0, 0.0,
                            null, null, null, null, null, 0L, 0L, 0L, 0L, 0, null, 0L, 0L, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0,
                            0, 0.0, 0, 0.0, 0.0, null, null, null, null, 0, 0, false, false, 0.0, 0.0, null, null, 0, null,
                            null, null, null, null, null, updated, 0L, null, null, 0, null, null, null, null, false, null,
                            false, false, false, false, false, -1, -2097153, 63);
                    if (stateFlow.compareAndSet(value, next)) {
                        break;
                    }
                }
                return unit;
            }
            case 7: {
                PositionRecord2 position = current.position;
                // Stays empty when there is no position, so the close-by list is still written,
                // with no entries.
                List records = new ArrayList();
                if (position != null) {
                    for (TradePosition other : TradeHelper.getPositions(position.positionId, current.symbol)) {
                        records.add(new PositionRecord2(other.id, other.action, other.volume, other.date,
                                other.priceOpen, other.sl, other.tp, other.profit, other.symbol));
                    }
                }
                // Only the close-by list is written (flags2 bit 23 cleared).
                while (true) {
                    // Unlike kind 6, the list is always written, even when it has not changed.
                    Object value = stateFlow.getValue();
                    // -8388609 is ~(1 << 23): every bit is set except bit 23.
                    TradeDialogState next = TradeDialogState.copy((TradeDialogState) value, 0L, null, null, null, 0, 0.0, 0.0, 0.0,
                            null, null, null, null, null, 0L, 0L, 0L, 0L, 0, null, 0L, 0L, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0,
                            0, 0.0, 0, 0.0, 0.0, null, null, null, null, 0, 0, false, false, 0.0, 0.0, null, null, 0, null,
                            null, null, null, null, null, null, 0L, records, null, 0, null, null, null, null, false, null,
                            false, false, false, false, false, -1, -8388609, 63);
                    if (stateFlow.compareAndSet(value, next)) {
                        break;
                    }
                }
                return unit;
            }
            // Any other kind, such as 2, does nothing.
            default:
                return unit;
        }
    }
}
