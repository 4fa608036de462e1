/*
 * Runs one of six coroutine bodies against a shared TradeController, chosen by the label byte.
 * Labels 0 and 1 refresh trade permission and schedule an update, and 2 recomputes the allowed
 * actions and the unsaved-edit flag. Label 3 starts a label 5 run when a symbol is set, 4 seeds
 * volume and stops from the dialog's position, and 5 pulls quotes and positions from the terminal.
 * invoke clones the instance through create before running the body, so each launch works on its
 * own object. State changes go through compareAndSet retry loops, so a write built from a stale
 * read is redone on the newer value.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.Pair;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalSelected;
import net.syronix.metatrader5.terminal.TerminalTrade;
import net.syronix.metatrader5.types.SelectedRecord;
import net.syronix.metatrader5.types.TradePosition;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;

/**
 * Owner and label are fixed at construction. Everything a run reads or writes lives on the owner,
 * mainly its state flow, price calculator and debouncers.
 */
public final class PositionSyncCoroutine extends TypedRecordBase implements Function2<Object, Object, Object> {
    /**
     * Values 0 to 4 select their own body. Any other value runs the label 5 body, and create turns
     * such values into 5.
     */
    public final byte label;
    /**
     * Every copy that create makes shares this owner, so all runs act on the same controller
     * state.
     */
    public final TradeController owner;

    /**
     * continuation may be null, as when label 3 builds the label 5 instance it hands to the
     * launcher.
     */
    public PositionSyncCoroutine(TradeController controller, Continuation continuation, byte b1) {
        super(2, continuation);
        this.label = b1;
        this.owner = controller;
    }

    /**
     * Every label takes the same path here. A fresh copy from create, bound to the given
     * continuation, runs its body once with Unit as input. Its return value is dropped and Unit is
     * returned instead.
     */
    @Override
    public final Object invoke(Object o, Object o1) {
        byte b = this.label;
        Unit unit = Unit.INSTANCE;
        CoroutineScope scope = (CoroutineScope) o;
        Continuation continuation = (Continuation) o1;
        switch (b) {
            case 0:
                PositionSyncCoroutine positionsynccoroutine = (PositionSyncCoroutine) create(continuation, scope);
                positionsynccoroutine.invokeSuspend(unit);
                return unit;
            case 1:
                PositionSyncCoroutine positionsynccoroutine1 = (PositionSyncCoroutine) create(continuation, scope);
                positionsynccoroutine1.invokeSuspend(unit);
                return unit;
            case 2:
                PositionSyncCoroutine positionsynccoroutine2 = (PositionSyncCoroutine) create(continuation, scope);
                positionsynccoroutine2.invokeSuspend(unit);
                return unit;
            case 3:
                PositionSyncCoroutine positionsynccoroutine3 = (PositionSyncCoroutine) create(continuation, scope);
                positionsynccoroutine3.invokeSuspend(unit);
                return unit;
            case 4:
                PositionSyncCoroutine positionsynccoroutine4 = (PositionSyncCoroutine) create(continuation, scope);
                positionsynccoroutine4.invokeSuspend(unit);
                return unit;
            default:
                PositionSyncCoroutine positionsynccoroutine5 = (PositionSyncCoroutine) create(continuation, scope);
                positionsynccoroutine5.invokeSuspend(unit);
                return unit;
        }
    }

    /**
     * obj is ignored. The copy keeps owner and label, except that a label above 4, or a negative
     * one, becomes 5, which runs the same body.
     */
    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        byte b = this.label;
        TradeController controller = this.owner;
        switch (b) {
            case 0:
                return new PositionSyncCoroutine(controller, continuation, (byte) 0);
            case 1:
                return new PositionSyncCoroutine(controller, continuation, (byte) 1);
            case 2:
                return new PositionSyncCoroutine(controller, continuation, (byte) 2);
            case 3:
                return new PositionSyncCoroutine(controller, continuation, (byte) 3);
            case 4:
                return new PositionSyncCoroutine(controller, continuation, (byte) 4);
            default:
                return new PositionSyncCoroutine(controller, continuation, (byte) 5);
        }
    }

    /**
     * Each branch first rethrows a failed resume value through ResultKt.throwOnFailure. It then
     * runs to completion and returns Unit; no branch here suspends.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        byte b = this.label;
        OrderType closeBy = OrderType.CLOSE_BY;
        TradeController controller = this.owner;
        Unit unit = Unit.INSTANCE;
        switch (b) {
            // Labels 0 and 1 are identical: trade permission is refreshed first, then an update is
            // scheduled.
            case 0:
                ResultKt.throwOnFailure(obj);
                controller.updateTradeAllowed();
                controller.scheduleUpdate();
                return unit;
            case 1:
                ResultKt.throwOnFailure(obj);
                controller.updateTradeAllowed();
                controller.scheduleUpdate();
                return unit;
            case 2: {
                ResultKt.throwOnFailure(obj);
                // dialogState is read once. Every decision in this branch, including the later
                // comparison with hasModifications, uses this snapshot even if the flow changes
                // while it runs.
                MutableStateFlow stateFlow = controller.state;
                TradeDialogState dialogState = (TradeDialogState) stateFlow.getValue();
                // tradeActions supplies two things: a second state flow, consulted for request
                // actions, and the isAllowed filter applied to every candidate.
                Builder tradeActions = controller.tradeActions;
                // tradeAllowed, volume and the two prices feed the empty-set test, while position
                // and action decide which candidates are offered.
                double priceTrigger = dialogState.priceTrigger;
                double priceOrder = dialogState.priceOrder;
                long volume = dialogState.volume;
                PositionRecord2 position = dialogState.position;
                OrderType currentAction = dialogState.action;
                boolean tradeAllowed = dialogState.tradeAllowed;
                OrderType deleteOrder = OrderType.DELETE_ORDER;
                OrderType modifyOrder = OrderType.MODIFY_ORDER;
                OrderType closePos = OrderType.CLOSE_POSITION;
                OrderType modifyPos = OrderType.MODIFY_POSITION;
                Set emptySet = SetsKt.emptySet();
                boolean z = false;
                Set set;
                // Any of these leaves no allowed actions: trading disabled, zero volume, a pending
                // action with no order price, or a stop-limit action with no trigger price.
                // Example: a pending action with volume 100 and priceOrder 0.0 gets an empty set.
                if (!tradeAllowed || volume == 0 || (currentAction.isPending() && priceOrder == 0.0d)
                        || (currentAction.isStopLimit() && priceTrigger == 0.0d)) {
                    set = emptySet;
                } else {
                    // Candidates depend on the effective action, and the LinkedHashSet keeps the
                    // order in which they are listed below.
                    OrderType resolved = dialogState.getEffectiveAction();
                    set = new LinkedHashSet<>();
                    OrderAction sell = OrderAction.SELL;
                    OrderAction price = OrderAction.PRICE;
                    OrderAction buy = OrderAction.BUY;
                    OrderAction close = OrderAction.CLOSE;
                    OrderType request = OrderType.REQUEST;
                    List<OrderAction> actions = new ArrayList<>();
                    // For request execution the state held by tradeActions decides. If it is also
                    // a request and its processStatus is not yet Prices, PRICE is the only
                    // candidate. Otherwise sell and buy are offered, plus close when a position is
                    // open.
                    if (resolved == request) {
                        TradeDialogState other = (TradeDialogState) ((MutableStateFlow) tradeActions.state).getValue();
                        if (other.action == request && !(other.processStatus instanceof Prices)) {
                            actions.add(price);
                        } else if (position != null) {
                            actions.add(sell);
                            actions.add(buy);
                            actions.add(close);
                        } else {
                            actions.add(sell);
                            actions.add(buy);
                        }
                    } else if (resolved.isInstantExecution()) {
                        if (position != null) {
                            actions.add(sell);
                            actions.add(buy);
                            actions.add(close);
                        } else {
                            actions.add(sell);
                            actions.add(buy);
                        }
                    } else if (resolved.isPending()) {
                        // A pending action offers only PLACE.
                        actions.add(OrderAction.PLACE);
                    } else {
                        OrderAction modify = OrderAction.MODIFY;
                        // Position modify or close always offers MODIFY. A resolved request adds
                        // PRICE until processStatus holds Prices, then CLOSE. Instant execution
                        // adds CLOSE, and any other resolved action adds nothing more.
                        if (resolved == modifyPos || resolved == closePos) {
                            OrderType resolvedAction = dialogState.getResolvedAction();
                            // Replaced with a mutable list because CLOSE or PRICE may be appended
                            // next.
                            actions = ListUtils.mutableListOf(new OrderAction[]{modify});
                            if (resolvedAction == request) {
                                if (dialogState.processStatus instanceof Prices) {
                                    actions.add(close);
                                } else {
                                    actions.add(price);
                                }
                            } else if (resolvedAction.isInstantExecution()) {
                                actions.add(close);
                            }
                        } else if (resolved == modifyOrder || resolved == deleteOrder) {
                            OrderAction remove = OrderAction.REMOVE;
                            actions = ListUtils.listOf(new OrderAction[]{modify, remove});
                        } else if (resolved == closeBy) {
                            actions.add(close);
                        }
                    }
                    // Only candidates that isAllowed accepts with false enter the set. An
                    // effective action matching none of the branches above leaves the set empty.
                    for (OrderAction candidate : actions) {
                        if (tradeActions.isAllowed(candidate, false)) {
                            set.add(candidate);
                        }
                    }
                }
                NewOrderUseCase priceCalculator = controller.priceCalculator;
                OrderInfo orderInfo = dialogState.order;
                // z marks unsaved edits. With no position but a stored order, z turns true when
                // price, trigger price, volume, or the recalculated stop loss or take profit
                // differ from the dialog, using exact double comparison. With neither position nor
                // order, z stays false.
                if (position == null) {
                    if (orderInfo != null) {
                        OrderType resolvedAction = dialogState.getResolvedAction();
                        boolean isBuy = resolvedAction.isBuy();
                        // Stops are recalculated from the price the dialog uses for the resolved
                        // action's side, buy or sell.
                        Pair stops = priceCalculator.calculateStops(dialogState.getPriceForAction(resolvedAction.isBuy()), isBuy);
                        double stopLoss = ((Number) stops.getFirst()).doubleValue();
                        double takeProfit = ((Number) stops.getSecond()).doubleValue();
                        if (!(orderInfo.price == priceOrder && orderInfo.triggerPrice == priceTrigger
                                && orderInfo.volume == volume && orderInfo.sl == stopLoss && orderInfo.tp == takeProfit)) {
                            z = true;
                        }
                    } else {
                        z = false;
                    }
                } else {
                    // With a position only stops matter: z turns true when stops recalculated from
                    // the position price differ from the saved ones. Example: saved 1.1000 and
                    // 1.2000, recalculated 1.1000 and 1.2050, so z is true.
                    boolean isBuy = position.isBuy();
                    Pair stops = priceCalculator.calculateStops(position.price, isBuy);
                    double stopLoss = ((Number) stops.getFirst()).doubleValue();
                    double takeProfit = ((Number) stops.getSecond()).doubleValue();
                    if (!(stopLoss == position.stopLoss && takeProfit == position.takeProfit)) {
                        z = true;
                    }
                }
                Object old;
                TradeDialogState newState;
                // Stores set and z in a copy of the latest value. If another writer replaced the
                // value after getValue, compareAndSet fails and the copy is rebuilt from the newer
                // value rather than overwriting it.
                do {
                    old = stateFlow.getValue();
                    newState = TradeDialogState.copy((TradeDialogState) old, 0L, null, null, null, 0, 0.0, 0.0, 0.0,
                            null, null, null, null, null, 0L, 0L, 0L, 0L, 0, null, 0L, 0L, 0.0, 0.0, 0.0, 0.0, 0.0,
                            0.0, 0.0, 0, 0.0, 0, 0.0, 0.0, null, null, null, null, 0, 0, false, false, 0.0, 0.0,
                            null, null, 0, null, null, null, null, null, null, null, 0L, null, null, 0, null, null,
                            null, set, z, null, false, false, false, false, false, -1, -1610612737, 63);
                } while (!stateFlow.compareAndSet(old, newState));
                // hadMods comes from the snapshot taken before that write, so comparing it with z
                // shows whether the edit flag flipped.
                boolean hadMods = dialogState.hasModifications;
                // pState is reread after the write, so its mode and action include any change
                // another writer made meanwhile.
                TradeDialogState pState = (TradeDialogState) stateFlow.getValue();
                ActionSwitchMode cur = pState.actionSwitchMode;
                ActionSwitchMode manual = ActionSwitchMode.MANUAL;
                // MANUAL blocks automatic action switching until the edit flag flips. A flip
                // demotes the mode to INITIAL and lets the switch below run.
                if (cur == manual) {
                    if (z != hadMods) {
                        cur = ActionSwitchMode.INITIAL;
                    }
                }
                if (cur != manual) {
                    OrderType target;
                    // Picks a target from the action's ordinal. With edits, 12 becomes modifyPos
                    // and 14 becomes modifyOrder. Without edits and only in AUTO mode, 11 becomes
                    // closePos and 13 becomes deleteOrder. Example: ordinal 11 with z false and
                    // mode INITIAL gives no target.
                    switch (pState.action.ordinal()) {
                        case 11:
                            if (!z) {
                                if (cur == ActionSwitchMode.AUTO) {
                                    target = closePos;
                                } else {
                                    target = null;
                                }
                            } else {
                                target = null;
                            }
                            break;
                        case 12:
                            if (z) {
                                target = modifyPos;
                            } else {
                                target = null;
                            }
                            break;
                        case 13:
                            if (!z) {
                                if (cur == ActionSwitchMode.AUTO) {
                                    target = deleteOrder;
                                } else {
                                    target = null;
                                }
                            } else {
                                target = null;
                            }
                            break;
                        case 14:
                            if (z) {
                                target = modifyOrder;
                            } else {
                                target = null;
                            }
                            break;
                        default:
                            target = null;
                            break;
                    }
                    // A target goes into two fields of the state together with mode AUTO, through
                    // the same retrying compareAndSet.
                    if (target != null) {
                        ActionSwitchMode nextMode = ActionSwitchMode.AUTO;
                        while (true) {
                            Object current = stateFlow.getValue();
                            TradeDialogState updated = TradeDialogState.copy((TradeDialogState) current, 0L, null, null,
                                    null, 0, 0.0, 0.0, 0.0, target, target, null, null, null, 0L, 0L, 0L, 0L, 0, null,
                                    0L, 0L, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0, 0.0, 0, 0.0, 0.0, null, null, null,
                                    null, 0, 0, false, false, 0.0, 0.0, null, null, 0, null, null, null, null, null,
                                    null, null, 0L, null, null, 0, null, null, null, null, false, nextMode, false,
                                    false, false, false, false, -769, Integer.MAX_VALUE, 63);
                            if (stateFlow.compareAndSet(current, updated)) {
                                break;
                            }
                        }
                    } else if (cur != pState.actionSwitchMode) {
                        while (true) {
                            Object current = stateFlow.getValue();
                            TradeDialogState updated = TradeDialogState.copy((TradeDialogState) current, 0L, null, null,
                                    null, 0, 0.0, 0.0, 0.0, null, null, null, null, null, 0L, 0L, 0L, 0L, 0, null, 0L,
                                    0L, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0, 0.0, 0, 0.0, 0.0, null, null, null, null,
                                    0, 0, false, false, 0.0, 0.0, null, null, 0, null, null, null, null, null, null,
                                    null, 0L, null, null, 0, null, null, null, null, false, cur, false, false, false,
                                    false, false, -1, Integer.MAX_VALUE, 63);
                            if (stateFlow.compareAndSet(current, updated)) {
                                break;
                            }
                        }
                    }
                }
                return unit;
            }
            case 3: {
                ResultKt.throwOnFailure(obj);
                TradeDialogState initTrState = (TradeDialogState) controller.state.getValue();
                // Label 3 only starts a label 5 run on the controller's scope with
                // Dispatchers2.context, and only when symbolId is nonzero.
                if (initTrState.symbolId != 0L) {
                    CoroutineBuilders.createCoroutineDefault(controller.scope, Dispatchers2.context, null,
                            new PositionSyncCoroutine(controller, null, (byte) 5), 2);
                }
                return unit;
            }
            case 4: {
                ResultKt.throwOnFailure(obj);
                // Symbol and dialogState come from separate reads of the flow. The position,
                // volumeMin and action used below all come from dialogState.
                String symbol = ((TradeDialogState) controller.state.getValue()).symbol;
                NewOrderUseCase priceCalculator = controller.priceCalculator;
                MutableStateFlow stateFlow = controller.state;
                TradeDialogState dialogState = (TradeDialogState) stateFlow.getValue();
                TerminalTrade terminalTrade = Terminal.getInstance();
                // With FIFO mode in the terminal and an instant-execution action, stops are seeded
                // from the first open position on the symbol. When both its SL and TP are 0.0,
                // setStops is not called and the current stops stay.
                if (terminalTrade != null && terminalTrade.tradeIsFIFOMode() && dialogState.action.isInstantExecution()) {
                    ArrayList positions = PositionsLookup.forSymbol(symbol);
                    // An empty position list for the symbol skips this seeding.
                    if (!positions.isEmpty()) {
                        TradePosition tradePosition = (TradePosition) CollectionsKt.first((List) positions);
                        double sl = tradePosition.sl;
                        if (sl != 0.0 || tradePosition.tp != 0.0) {
                            priceCalculator.setStops(sl, tradePosition.tp);
                        }
                    }
                }
                // Position-based seeding runs only when the snapshot holds a position, and both
                // writes below retry through compareAndSet.
                PositionRecord2 posRecord = dialogState.position;
                if (posRecord != null) {
                    double takeProfit = posRecord.takeProfit;
                    long positionVolume = posRecord.volume;
                    // A position volume that is positive but below volumeMin is first stored raw
                    // in one field. Example: volume 5 with volumeMin 10 stores 5, while volume 0
                    // or 12 skips this.
                    if (positionVolume > 0 && positionVolume < dialogState.volumeMin) {
                        while (true) {
                            Object current = stateFlow.getValue();
                            TradeDialogState updated = TradeDialogState.copy((TradeDialogState) current, 0L, null, null,
                                    null, 0, 0.0, 0.0, 0.0, null, null, null, null, null, 0L, 0L, 0L, 0L, 0, null, 0L,
                                    posRecord.volume, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0, 0.0, 0, 0.0, 0.0, null,
                                    null, null, null, 0, 0, false, false, 0.0, 0.0, null, null, 0, null, null, null,
                                    null, null, null, null, 0L, null, null, 0, null, null, null, null, false, null,
                                    false, false, false, false, false, -2097153, -1, 63);
                            if (stateFlow.compareAndSet(current, updated)) {
                                break;
                            }
                        }
                    }
                    // For every position, the volume rounded by roundToStep is then written to
                    // another field, even when the volume is zero.
                    long roundedVolume = controller.roundToStep(positionVolume);
                    while (true) {
                        Object current = stateFlow.getValue();
                        TradeDialogState updated = TradeDialogState.copy((TradeDialogState) current, 0L, null, null,
                                null, 0, 0.0, 0.0, 0.0, null, null, null, null, null, roundedVolume, 0L, 0L, 0L, 0,
                                null, 0L, 0L, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0, 0.0, 0, 0.0, 0.0, null, null,
                                null, null, 0, 0, false, false, 0.0, 0.0, null, null, 0, null, null, null, null, null,
                                null, null, 0L, null, null, 0, null, null, null, null, false, null, false, false,
                                false, false, false, -8193, -1, 63);
                        if (stateFlow.compareAndSet(current, updated)) {
                            break;
                        }
                    }
                    // Position stops go to the calculator unless both are 0.0. When the FIFO step
                    // above also fired, these are applied last and win.
                    double stopLoss = posRecord.stopLoss;
                    if (stopLoss != 0.0 || takeProfit != 0.0) {
                        priceCalculator.setStops(stopLoss, takeProfit);
                    }
                }
                return unit;
            }
            // Label 5 and any other label land here. It copies quotes for the dialog's symbol from
            // the terminal and reacts to a changed tick. It then refreshes the position and, for
            // close-by, the opposite positions. With no terminal, or no record for the symbol,
            // nothing happens, not even the position refresh.
            default: {
                ResultKt.throwOnFailure(obj);
                MutableStateFlow stateFlow = controller.state;
                String symbol = ((TradeDialogState) stateFlow.getValue()).symbol;
                TerminalSelected terminalSelected = Terminal.getInstance();
                SelectedRecord selectedRecord = null;
                if (terminalSelected != null) {
                    selectedRecord = terminalSelected.selectedGet(symbol);
                }
                if (selectedRecord != null) {
                    // The bid and ask comparison uses a fresh read of the flow, not an earlier
                    // snapshot.
                    TradeDialogState quoteState = (TradeDialogState) stateFlow.getValue();
                    // Quotes are written only when bid or ask differs exactly. An unchanged tick
                    // also skips the debouncers, stop recalculation and scheduled updates below.
                    if (!(quoteState.bid == selectedRecord.getBid() && quoteState.ask == selectedRecord.getAsk())) {
                        while (true) {
                            Object current = stateFlow.getValue();
                            TradeDialogState updated = TradeDialogState.copy((TradeDialogState) current, 0L, null, null,
                                    null, 0, 0.0, 0.0, 0.0, null, null, null, null, null, 0L, 0L, 0L, 0L, 0, null, 0L,
                                    0L, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, selectedRecord.getBid(),
                                    selectedRecord.getDirectionBid(), selectedRecord.getAsk(),
                                    selectedRecord.getDirectionAsk(), 0.0, 0.0, null, null, null, null, 0, 0, false,
                                    false, 0.0, 0.0, null, null, 0, null, null, null, null, null, null, null, 0L, null,
                                    null, 0, null, null, null, null, false, null, false, false, false, false, false,
                                    268435455, -1, 63);
                            if (stateFlow.compareAndSet(current, updated)) {
                                break;
                            }
                        }
                        // The action is reread after the quote write, and instant and pending
                        // actions trigger both debouncers.
                        OrderType currentAction = ((TradeDialogState) stateFlow.getValue()).action;
                        if (currentAction.isInstantExecution() || currentAction.isPending()) {
                            controller.updateDebouncer.trigger();
                            controller.quickDebouncer.trigger();
                        }
                        // Instant actions with a nonzero SL or TP price flush the level update,
                        // with each price read from the latest value.
                        if (currentAction.isInstantExecution() && (((TradeDialogState) stateFlow.getValue()).slPrice != 0.0
                                || ((TradeDialogState) stateFlow.getValue()).tpPrice != 0.0)) {
                            controller.flushLevelUpdate();
                        }
                        // Stops mode is read from stateFlow first, and it must be PIPS there
                        // before the calculator's own state is consulted.
                        TradeDialogState state = (TradeDialogState) stateFlow.getValue();
                        StopsMode mode = state.stopsMode;
                        StopsMode pips = StopsMode.PIPS;
                        // In pips mode, stops are recomputed from the current price for the side
                        // of the state held in calculator.target, and written back there. The mode
                        // is checked again on that flow because the values come from it.
                        if (mode == pips) {
                            NewOrderUseCase calculator = controller.priceCalculator;
                            MutableStateFlow calculatorState = (MutableStateFlow) calculator.target;
                            TradeDialogState currentState = (TradeDialogState) calculatorState.getValue();
                            if (currentState.stopsMode == pips) {
                                boolean isBuy = currentState.isBuy();
                                // The pair holds stop loss first and take profit second, for the
                                // buy or sell side of that state.
                                Pair stops = calculator.calculateStops(currentState.getPriceForAction(isBuy), isBuy);
                                double stopLoss = ((Number) stops.getFirst()).doubleValue();
                                double takeProfit = ((Number) stops.getSecond()).doubleValue();
                                while (true) {
                                    Object current = calculatorState.getValue();
                                    TradeDialogState updated = TradeDialogState.copy((TradeDialogState) current, 0L,
                                            null, null, null, 0, 0.0, 0.0, 0.0, null, null, null, null, null, 0L, 0L,
                                            0L, 0L, 0, null, 0L, 0L, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0, 0.0, 0, 0.0,
                                            0.0, null, null, null, null, 0, 0, false, false, stopLoss, takeProfit, null,
                                            null, 0, null, null, null, null, null, null, null, 0L, null, null, 0, null,
                                            null, null, null, false, null, false, false, false, false, false, -1,
                                            -3073, 63);
                                    if (calculatorState.compareAndSet(current, updated)) {
                                        break;
                                    }
                                }
                            }
                            controller.scheduleUpdate();
                        }
                        controller.scheduleUpdate();
                    }
                    // The dialog's position is refreshed by id. If the terminal has no position
                    // with that id, the stored record stays and close-by handling is skipped.
                    TradeDialogState latestState = (TradeDialogState) stateFlow.getValue();
                    PositionRecord2 record = latestState.position;
                    if (record != null) {
                        long ticket = record.positionId;
                        TerminalTrade trade = Terminal.getInstance();
                        TradePosition selPos = null;
                        if (trade != null) {
                            selPos = trade.tradePositionGetById(ticket);
                        }
                        if (selPos != null) {
                            // requireNonNull throws NullPointerException for a position without a
                            // symbol, which ends the run before any write.
                            PositionRecord2 updatedRecord = new PositionRecord2(selPos.id, selPos.action, selPos.volume,
                                    selPos.date, selPos.priceOpen, selPos.sl, selPos.tp, selPos.profit,
                                    Objects.requireNonNull(selPos.symbol));
                            // The state is written only when the rebuilt record is not equal to
                            // the stored one.
                            if (!Preconditions4.areEqual(latestState.position, updatedRecord)) {
                                while (true) {
                                    Object current = stateFlow.getValue();
                                    TradeDialogState updated = TradeDialogState.copy((TradeDialogState) current, 0L,
                                            null, null, null, 0, 0.0, 0.0, 0.0, null, null, null, null, null, 0L, 0L,
                                            0L, 0L, 0, null, 0L, 0L, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0, 0.0, 0, 0.0,
                                            0.0, null, null, null, null, 0, 0, false, false, 0.0, 0.0, null, null, 0,
                                            null, null, null, null, null, updatedRecord, null, 0L, null, null, 0, null,
                                            null, null, null, false, null, false, false, false, false, false, -1,
                                            -1048577, 63);
                                    if (stateFlow.compareAndSet(current, updated)) {
                                        break;
                                    }
                                }
                            }
                            // latestState predates the refresh above, but only its action is used.
                            // cState rereads the flow so that the refreshed position is used.
                            if (latestState.action == closeBy) {
                                TradeDialogState cState = (TradeDialogState) stateFlow.getValue();
                                PositionRecord2 closeRecord = cState.position;
                                if (closeRecord != null) {
                                    long id = closeRecord.positionId;
                                    // The selected position is looked up again in the symbol's
                                    // list by id, with a linear scan that stops at the first
                                    // match.
                                    ArrayList symbolPositions = PositionsLookup.forSymbol(cState.symbol);
                                    Object found = null;
                                    for (Object item : symbolPositions) {
                                        if (((TradePosition) item).id == id) {
                                            found = item;
                                            break;
                                        }
                                    }
                                    TradePosition closePosition = (TradePosition) found;
                                    // If the selected position is gone from the symbol's list,
                                    // CollectionsKt.emptyList() goes into the field that otherwise receives the
                                    // opposite positions, and the branch ends.
                                    if (closePosition == null) {
                                        while (true) {
                                            Object current = stateFlow.getValue();
                                            TradeDialogState updated = TradeDialogState.copy((TradeDialogState) current,
                                                    0L, null, null, null, 0, 0.0, 0.0, 0.0, null, null, null, null,
                                                    null, 0L, 0L, 0L, 0L, 0, null, 0L, 0L, 0.0, 0.0, 0.0, 0.0, 0.0,
                                                    0.0, 0.0, 0, 0.0, 0, 0.0, 0.0, null, null, null, null, 0, 0, false,
                                                    false, 0.0, 0.0, null, null, 0, null, null, null, null, null, null,
                                                    null, 0L, CollectionsKt.emptyList(), null, 0, null, null, null, null, false, null,
                                                    false, false, false, false, false, -1, -8388609, 63);
                                            if (stateFlow.compareAndSet(current, updated)) {
                                                break;
                                            }
                                        }
                                        return unit;
                                    }
                                    PositionRecord2 reqPos = new PositionRecord2(closePosition.id, closePosition.action,
                                            closePosition.volume, closePosition.date, closePosition.priceOpen,
                                            closePosition.sl, closePosition.tp, closePosition.profit,
                                            Objects.requireNonNull(closePosition.symbol));
                                    // The record rebuilt from the symbol's list replaces the
                                    // stored position when the two differ.
                                    if (!Preconditions4.areEqual(cState.position, reqPos)) {
                                        while (true) {
                                            Object current = stateFlow.getValue();
                                            TradeDialogState updated = TradeDialogState.copy((TradeDialogState) current,
                                                    0L, null, null, null, 0, 0.0, 0.0, 0.0, null, null, null, null,
                                                    null, 0L, 0L, 0L, 0L, 0, null, 0L, 0L, 0.0, 0.0, 0.0, 0.0, 0.0,
                                                    0.0, 0.0, 0, 0.0, 0, 0.0, 0.0, null, null, null, null, 0, 0, false,
                                                    false, 0.0, 0.0, null, null, 0, null, null, null, null, null,
                                                    reqPos, null, 0L, null, null, 0, null, null, null, null, false,
                                                    null, false, false, false, false, false, -1, -1048577, 63);
                                            if (stateFlow.compareAndSet(current, updated)) {
                                                break;
                                            }
                                        }
                                    }
                                    // positions on the opposite side that can close the selected one
                                    ArrayList opposite = new ArrayList<>();
                                    for (Object item : symbolPositions) {
                                        TradePosition otherPos = (TradePosition) item;
                                        // Keeps every other position on the opposite side.
                                        // Example: selected id 7 is a buy and the list holds 7
                                        // buy, 8 sell, 9 buy, 10 sell, so 8 and 10 remain.
                                        if (otherPos.id != id && otherPos.isBuy() != closePosition.isBuy()) {
                                            opposite.add(item);
                                        }
                                    }
                                    // Records are presized to the filtered count. positionsBy is
                                    // replaced only when List.equals finds a difference, and both
                                    // outcomes end the run.
                                    ArrayList oppositeRecords = new ArrayList<>(
                                            CollectionsKt.collectionSizeOrDefault(opposite, 10));
                                    for (Object item : opposite) {
                                        TradePosition otherPos = (TradePosition) item;
                                        oppositeRecords.add(new PositionRecord2(otherPos.id, otherPos.action,
                                                otherPos.volume, otherPos.date, otherPos.priceOpen, otherPos.sl,
                                                otherPos.tp, otherPos.profit, Objects.requireNonNull(otherPos.symbol)));
                                    }
                                    if (!cState.positionsBy.equals(oppositeRecords)) {
                                        while (true) {
                                            Object current = stateFlow.getValue();
                                            TradeDialogState updated = TradeDialogState.copy((TradeDialogState) current,
                                                    0L, null, null, null, 0, 0.0, 0.0, 0.0, null, null, null, null,
                                                    null, 0L, 0L, 0L, 0L, 0, null, 0L, 0L, 0.0, 0.0, 0.0, 0.0, 0.0,
                                                    0.0, 0.0, 0, 0.0, 0, 0.0, 0.0, null, null, null, null, 0, 0, false,
                                                    false, 0.0, 0.0, null, null, 0, null, null, null, null, null, null,
                                                    null, 0L, oppositeRecords, null, 0, null, null, null, null, false,
                                                    null, false, false, false, false, false, -1, -8388609, 63);
                                            if (stateFlow.compareAndSet(current, updated)) {
                                                break;
                                            }
                                        }
                                        return unit;
                                    }
                                    return unit;
                                }
                            }
                        }
                    }
                }
                return unit;
            }
        }
    }
}
