/*
 * Runs as a coroutine body with one resume point. On the first pass it marks the dialog as loading
 * and checks which of three request kinds it holds. It then writes the matching fields into the
 * controller's shared VersionState through compare-and-set loops, and calls refresh so the
 * controller recomputes what depends on them. A failed lookup becomes a TradeError passed to
 * controller.onTradeEvent, which may suspend. label records that point, so the resumed pass only
 * clears loading.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.Objects;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import net.syronix.metatrader5.Chart;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.trade.dialog.TradeIntent;
import net.syronix.metatrader5.types.TradeOrder;
import net.syronix.metatrader5.types.TradePosition;

/**
 * The body of TradeController.startAction (kind 6): opens the dialog for what it was asked for,
 * as TradeSyncTask's body 6 does under its older names. A symbol gets its default volume and the
 * chart's initial order type; a position is read by its ticket and closed by default; an order is
 * read by its ticket, deleted by default, with its prices, stops, fill policy and expiration. A
 * target that is gone or whose symbol cannot be selected is reported as a trade error.
 */
public final class StartActionCoroutine extends TypedRecordBase implements Function2<Object, Object, Object> {
    public final byte kind;
    public final TradeController controller;
    public final ResultCodeMessages action;
    /**
     * 0 on a fresh instance. It is set to 1 just before the error report, so a resumed
     * invokeSuspend skips the lookup and only clears loading.
     */
    public int label;

    public StartActionCoroutine(TradeController controller, ResultCodeMessages action, Continuation continuation, byte kind) {
        super(2, continuation);
        this.kind = kind;
        this.controller = controller;
        this.action = action;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Unit unit = Unit.INSTANCE;
        // Each call builds a fresh instance through create, with label 0, and runs it from the
        // start with Unit as the resume value.
        StartActionCoroutine coroutine = (StartActionCoroutine) create((Continuation) o1, (CoroutineScope) o);
        return coroutine.invokeSuspend(unit);
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        // Copies controller, action and kind into the new instance; its label starts at 0 whatever
        // this instance's label is.
        return new StartActionCoroutine(this.controller, this.action, continuation, this.kind);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        TradeController controller = this.controller;
        VersionState stateFlow = controller.state;
        // On a resume after onTradeEvent, obj is that call's result. A failed result is rethrown
        // here before any state is touched.
        ResultKt.throwOnFailure(obj);
        // Label 1: resumed after an error report; only the final update is left.
        if (this.label == 0) {
            // The dialog shows it is loading until the final update below.
            setLoading(stateFlow, true);
            ResultCodeMessages request = this.action;
            Terminal terminal = Terminal.getInstance();
            SharedPreferences prefs = controller.settings.preferences;
            TradeError error = null;
            // Only one of the three request kinds is handled. Each branch leaves error null when
            // the dialog was filled, or sets it to the reason nothing could be shown.
            if (request instanceof TradeIntent.SymbolIntent) {
                String symbol = ((TradeIntent.SymbolIntent) request).id;
                // If selectSymbol succeeds but symbolInfo is still null, nothing is written and no
                // error is reported, so only the loading flag changes.
                if (!controller.selectSymbol(symbol)) {
                    error = new SymbolUnavailable(symbol);
                } else if (controller.symbolInfo != null) {
                    // The default volume is passed through roundToStep before it is stored.
                    long volume = VolumeDefaults.defaultVolume(controller.symbolInfo);
                    // The chart's initial order type: a pending type, or NONE for a market order.
                    OrderType type = OutputType.orderTypeFromCode(Chart.getInitialOrderType(Chart.getSelectedChart()));
                    // Compare-and-set loop: if another writer changed the state between getValue
                    // and compareAndSet, the copy is rebuilt from the newer value, so neither
                    // update is lost. Every state write in this class uses the same loop.
                    while (true) {
                        Object value = stateFlow.getValue();
                        // prefs.getBoolean gives false when skip_confirm was never saved.
                        TradeDialogState updated = TradeDialogState.copy((TradeDialogState) value, 0L, null, null, null, 0, 0.0, 0.0, 0.0,
                                type, type, null, null, null, controller.roundToStep(volume), 0L, 0L, 0L, 0, null, 0L, 0L, 0.0, 0.0,
                                0.0, 0.0, 0.0, 0.0, 0.0, 0, 0.0, 0, 0.0, 0.0, null, null, null, null, 0, 0, false, false, 0.0,
                                0.0, null, null, 0, null, null, null, null, null, null, null, 0L, null, null, 0, null, null,
                                null, null, false, null, false, false, false, false, prefs.getBoolean("skip_confirm", false),
                                -8961, -1, 31);
                        if (stateFlow.compareAndSet(value, updated)) {
                            break;
                        }
                    }
                    // refresh runs only after the write has landed, so the recomputations see the
                    // new action and volume.
                    refresh(controller);
                }
            } else if (request instanceof TradeIntent.PositionIntent) {
                long positionId = ((TradeIntent.PositionIntent) request).id;
                // When there is no terminal, position stays null and the request is reported as
                // PositionNotFound.
                TradePosition position = terminal != null ? terminal.tradePositionGetById(positionId) : null;
                if (position == null) {
                    error = new PositionNotFound(positionId);
                } else if (!controller.selectSymbol(Objects.requireNonNull(position.symbol))) {
                    error = new SymbolUnavailable(position.symbol);
                } else {
                    // Built from the position's field values at this moment and stored in the
                    // state by the write below.
                    PositionRecord2 record = new PositionRecord2(position.id, position.action, position.volume,
                            position.date, position.priceOpen, position.sl, position.tp, position.profit, position.symbol);
                    // The dialog closes the position by default, with its volume and its stops as
                    // prices (no stop is a price of 0).
                    OrderType close = OrderType.CLOSE_POSITION;
                    while (true) {
                        Object value = stateFlow.getValue();
                        // The deviation preference is read only in this branch, and is 0 when it
                        // was never saved.
                        TradeDialogState updated = TradeDialogState.copy((TradeDialogState) value, 0L, null, null, null, 0, 0.0, 0.0, 0.0,
                                close, close, null, null, null, position.volume, 0L, 0L, 0L, 0, null, 0L, 0L, 0.0, 0.0, 0.0,
                                0.0, 0.0, 0.0, 0.0, 0, 0.0, 0, 0.0, 0.0, new PriceValue(position.sl), new PriceValue(position.tp),
                                StopsMode.PRICE, null, 0, 0, false, false, 0.0, 0.0, null, null, prefs.getInt("deviation", 0),
                                null, null, null, null, null, record, null, 0L, null, null, 0, null, null, null, null, false,
                                null, false, false, false, false, prefs.getBoolean("skip_confirm", false), -8961, -1064989, 31);
                        if (stateFlow.compareAndSet(value, updated)) {
                            break;
                        }
                    }
                    refresh(controller);
                }
            } else if (request instanceof TradeIntent.OrderIntent) {
                long orderId = ((TradeIntent.OrderIntent) request).id;
                // When there is no terminal, order stays null and the request is reported as
                // OrderNotFound.
                TradeOrder order = terminal != null ? terminal.tradeOrderGet(orderId) : null;
                if (order == null) {
                    error = new OrderNotFound(orderId);
                } else if (!controller.selectSymbol(Objects.requireNonNull(order.symbol))) {
                    error = new SymbolUnavailable(order.symbol);
                } else {
                    OrderInfo info = new OrderInfo(order.order, order.type, order.dateSetup, order.priceOpen,
                            order.priceTrigger, order.sl, order.tp, order.volumeInitial);
                    // Deleting is the default; the order's own type is what a modify keeps.
                    OrderType type = OutputType.orderTypeFromCode(order.type);
                    while (true) {
                        Object value = stateFlow.getValue();
                        // The first action slot gets DELETE_ORDER and the second keeps the order's
                        // own type. The symbol branch fills the same two slots with one type.
                        TradeDialogState updated = TradeDialogState.copy((TradeDialogState) value, 0L, null, null, null, 0, 0.0, 0.0, 0.0,
                                OrderType.DELETE_ORDER, type, null, null, null, order.volumeInitial, 0L, 0L, 0L, 0, null, 0L, 0L,
                                0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0, 0.0, 0, order.priceOpen, order.priceTrigger,
                                new PriceValue(order.sl), new PriceValue(order.tp), StopsMode.PRICE, null, 0, 0, false, false,
                                0.0, 0.0, null, null, 0, null, null, null, null, null, null, info, 0L, null, null, 0, null, null,
                                null, null, false, null, false, false, false, false, prefs.getBoolean("skip_confirm", false),
                                -8961, -2097184, 31);
                        if (stateFlow.compareAndSet(value, updated)) {
                            break;
                        }
                    }
                    // refresh runs between the two writes, once the order's action, volume, prices
                    // and stops are in place.
                    refresh(controller);
                    // The order's fill policy (FillMode follows the terminal's codes, FOK when none
                    // matches) and its expiration (dates kept in seconds) go in a second update.
                    FillMode fillMode = FillMode.FOK;
                    // Compares each constant's ordinal with the order's fill policy code. Ordinals
                    // are distinct, so at most one constant matches, and FOK stays when the code
                    // matches none, for example a negative code.
                    for (FillMode candidate : FillMode.values()) {
                        if (candidate.ordinal() == order.getFillPolicy()) {
                            fillMode = candidate;
                        }
                    }
                    BaseZeroProvider expiration;
                    // Integer division drops the leftover milliseconds: 90500 gives 90.
                    long seconds = order.expirationDate / 1000L;
                    // Codes 2 and 3 are the values SpecifiedTimeMode and SpecifiedDayTimeMode
                    // return from internalGetZeroInt. Any other code, 0 included, gives the shared
                    // ZeroIntSingleton.
                    switch (order.expirationType) {
                        case 1:
                            expiration = new DayTimeMode(seconds);
                            break;
                        case 2:
                            expiration = new SpecifiedTimeMode(seconds);
                            break;
                        case 3:
                            expiration = new SpecifiedDayTimeMode(seconds);
                            break;
                        default:
                            expiration = ZeroIntSingleton.INSTANCE;
                    }
                    // This write is made after refresh has returned, so the order's own fill
                    // policy and expiration are the last values written for those fields.
                    while (true) {
                        Object value = stateFlow.getValue();
                        TradeDialogState updated = TradeDialogState.copy((TradeDialogState) value, 0L, null, null, null, 0, 0.0, 0.0, 0.0,
                                null, null, null, null, null, 0L, 0L, 0L, 0L, 0, null, 0L, 0L, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0,
                                0, 0.0, 0, 0.0, 0.0, null, null, null, null, 0, 0, false, false, 0.0, 0.0, null, null, 0,
                                fillMode, null, expiration, null, null, null, null, 0L, null, null, 0, null, null, null, null,
                                false, null, false, false, false, false, false, -1, -163841, 63);
                        if (stateFlow.compareAndSet(value, updated)) {
                            break;
                        }
                    }
                    // Validation is scheduled again because fill policy and expiration changed
                    // after refresh scheduled it.
                    controller.scheduleValidation(false);
                }
            } else {
                return unit;
            }
            if (error != null) {
                // label is set before the call so that, if onTradeEvent suspends and later resumes
                // this continuation, the resumed pass goes straight to clearing loading.
                this.label = 1;
                Object reported = controller.onTradeEvent(error, this);
                if (reported == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    // Returning COROUTINE_SUSPENDED hands control back to the caller, and loading
                    // stays set until the resume.
                    return reported;
                }
            }
        }
        // Runs after every branch, error reports included.
        setLoading(stateFlow, false);
        return unit;
    }

    /**
     * After the dialog's action, volume and stops are in the state: the offered actions, fill
     * policies and expirations follow from them, then the levels and the validation.
     */
    private static void refresh(TradeController controller) {
        controller.updateAllowedTypes();
        controller.updateFillPolicies();
        controller.updateExpiration();
        controller.refreshAll();
        // Every refresh ends by scheduling validation with false, the same argument the order
        // branch passes to its second call.
        controller.scheduleValidation(false);
    }

    /**
     * Writes isLoading only (flags3 bit 1 cleared).
     */
    private static void setLoading(VersionState stateFlow, boolean loading) {
        // Uses the same retry loop as the branch updates, and returns only once its own copy has
        // been stored.
        while (true) {
            Object value = stateFlow.getValue();
            TradeDialogState updated = TradeDialogState.copy((TradeDialogState) value, 0L, null, null, null, 0, 0.0, 0.0, 0.0, null,
                    null, null, null, null, 0L, 0L, 0L, 0L, 0, null, 0L, 0L, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0, 0.0, 0,
                    0.0, 0.0, null, null, null, null, 0, 0, false, false, 0.0, 0.0, null, null, 0, null, null, null, null,
                    null, null, null, 0L, null, null, 0, null, null, null, null, false, null, loading, false, false, false,
                    false, -1, -1, 62);
            if (stateFlow.compareAndSet(value, updated)) {
                return;
            }
        }
    }
}
