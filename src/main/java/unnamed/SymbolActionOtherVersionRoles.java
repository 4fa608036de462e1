/*
 * Three coroutine kinds, picked by the state byte. Kinds 16 and 28 launch collectors on the scope
 * they receive: three SettingsTask instances for a SettingsFragment and six TradeFragmentTask
 * instances for a TradeFragment, told apart by their last byte. Kind 26 copies the order on the
 * selected chart into a TradeController's dialog state when the chart trades the dialog's symbol.
 * invoke passes the continuation and the scope to j, calls l with Unit on the SymbolAction that j
 * returns, and returns Unit. create builds the SymbolAction for each kind.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import net.syronix.metatrader5.Chart;
import net.syronix.metatrader5.ui.settings.SettingsFragment;
import net.syronix.metatrader5.ui.trade.TradeFragment;

// Roles of SymbolAction from another version of the program, moved out of it verbatim (decision
// 22); nothing in the project constructs them. Kind 16 launches three SettingsTask collectors for a
// SettingsFragment and kind 28 (launchTradeTasks) six TradeFragmentTask collectors for a
// TradeFragment: neither task class exists, and the present fragments collect their own state.
// Kind 26 takes the selected chart's order over into the trade dialog, built on another
// TradeController/TradeDialogState (dialogState, ChartSync, setLevel, setPrice, a one-argument
// setVolume, setExpiration(long, boolean), the state's orderType/price/stopLossPrice/
// takeProfitPrice/expiration, OrderType.Companion with isKnown/isFixed/hasPrice, PriceLevelInfo).
// The parts are the first commit's lines: launchTradeTasks, then the cases in invoke, create and
// invokeSuspend, in that order, each set of cases inside the method header and switch it stood in,
// with the fields, locals and imports they read declared as in SymbolAction. Kept out of the build.
final class SymbolActionOtherVersionRoles {
    /**
     * Picks the case in invoke, create and invokeSuspend; only 16, 26 and 28 have cases.
     */
    byte state;
    /**
     * Holds the yz0 scope for kinds 16 and 28 and the TradeController for kind 26.
     */
    Object receiver;
    /**
     * Holds the SettingsFragment for kind 16, the initial TradeDialogState for kind 26 and the
     * TradeFragment for kind 28.
     */
    Object argument;

    /**
     * The body of kind 28. It makes six d86.i calls on the receiver scope, one for each
     * TradeFragmentTask byte from 0 to 5, with null as the second and third arguments and 3 as the
     * last. It then returns qz4.a without waiting on any of them.
     */
    private final Object launchTradeTasks(Object result) {
        yz0 scope = (yz0) this.receiver;
        lc6.c(result);
        TradeFragment fragment = (TradeFragment) this.argument;
        d86.i(scope, null, null, new TradeFragmentTask(fragment, null, (byte) 0), 3);
        d86.i(scope, null, null, new TradeFragmentTask(fragment, null, (byte) 1), 3);
        d86.i(scope, null, null, new TradeFragmentTask(fragment, null, (byte) 2), 3);
        d86.i(scope, null, null, new TradeFragmentTask(fragment, null, (byte) 3), 3);
        d86.i(scope, null, null, new TradeFragmentTask(fragment, null, (byte) 4), 3);
        d86.i(scope, null, null, new TradeFragmentTask(fragment, null, (byte) 5), 3);
        return qz4.a;
    }

    /**
     * Every case casts value to yz0 and returns Unit rather than anything l yields, so callers
     * never see a body's own return value.
     */
    public final Object invoke(Object value, Object continuation) {
        byte kind = this.state;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 16:
                {
                    yz0 scope = (yz0) value;
                    ((SymbolAction) j((zy0) continuation, scope)).l(unit);
                    return unit;
                }
            case 26:
                {
                    yz0 scope = (yz0) value;
                    ((SymbolAction) j((zy0) continuation, scope)).l(unit);
                    return unit;
                }
            case 28:
                {
                    yz0 scope = (yz0) value;
                    ((SymbolAction) j((zy0) continuation, scope)).l(unit);
                    return unit;
                }
        }
    }
    /**
     * Kinds 16 and 28 set receiver to the scope value after construction. Kind 26 ignores value
     * and passes this receiver (the TradeController) and argument (the initial TradeDialogState)
     * to the constructor.
     */
    public final Continuation create(Object value, Continuation continuation) {
        byte kind = this.state;
        Object argument = this.argument;
        switch (kind) {
            case 16:
                {
                    SymbolAction action = new SymbolAction((SettingsFragment) argument, continuation, (byte) 16);
                    action.receiver = (yz0) value;
                    return action;
                }
            case 26:
                return new SymbolAction((TradeController) this.receiver, (TradeDialogState) argument, continuation, (byte) 26);
            case 28:
                {
                    SymbolAction action = new SymbolAction((TradeFragment) argument, continuation, (byte) 28);
                    action.receiver = (yz0) value;
                    return action;
                }
        }
    }
    public final Object invokeSuspend(Object result) {
            byte kind = this.state;
            switch (kind) {
                case 16:
                    {
                        yz0 scope = (yz0) this.receiver;
                        lc6.c(result);
                        SettingsFragment fragment = (SettingsFragment) this.argument;
                        // Three launches with SettingsTask bytes 0, 1 and 2, made in the same way
                        // as the six in launchTradeTasks; qz4.a is returned straight after.
                        d86.i(scope, null, null, new SettingsTask(fragment, null, (byte) 0), 3);
                        d86.i(scope, null, null, new SettingsTask(fragment, null, (byte) 1), 3);
                        d86.i(scope, null, null, new SettingsTask(fragment, null, (byte) 2), 3);
                        return qz4.a;
                    }
                case 26:
                    {
                        // Order prices are compared with PriceValue.EMPTY by identity. A price
                        // equal to it is skipped, and for stop loss and take profit it becomes
                        // 0.0.
                        PriceValue empty = PriceValue.EMPTY;
                        qz4 unit = qz4.a;
                        lc6.c(result);
                        TradeController controller = (TradeController) this.receiver;
                        ve4 dialogState = controller.dialogState;
                        ChartSync chartSync = controller.chartSync;
                        TradeDialogState initial = (TradeDialogState) this.argument;
                        String symbol = initial.symbol;
                        // Take over the order drawn on the selected chart when it trades the same symbol
                        if (tc2.a(Chart.getSymbol(Chart.getSelectedChart()), symbol)) {
                            ChartOrder order = ChartTrading.current();
                            // When ChartTrading.current returns null, the dialog is left unchanged
                            // and the case returns unit.
                            if (order != null) {
                                OrderTypeFactory factory = OrderType.Companion;
                                int type = order.getType();
                                OrderType orderType = factory.fromValue(type);
                                // chartSync.updating stays true across every setter call below and
                                // is set back to false only after the expiration step.
                                chartSync.updating = true;
                                if (orderType.isKnown()) {
                                    OrderType currentType = initial.orderType;
                                    // The chart's order type is applied only when it is known,
                                    // differs from the initial type and that initial type is not
                                    // fixed.
                                    if (orderType != currentType && !currentType.isFixed()) {
                                        controller.setOrderType(orderType);
                                    }
                                }
                                // A zero volume on the chart order leaves the dialog's volume
                                // alone. A nonzero one is applied only when it differs from the
                                // current state.
                                if (order.getVolume() != 0.0 && order.getVolume() != ((TradeDialogState) dialogState.getValue()).volume) {
                                    controller.setVolume(order.getVolume());
                                }
                                // The price is copied only for types where hasPrice is true, and
                                // only when it is set and differs from the dialog's current price.
                                if (orderType.hasPrice() && order.getPrice() != empty
                                        && order.getPrice().value != ((TradeDialogState) dialogState.getValue()).price) {
                                    controller.setPrice(order.getPrice().value);
                                }
                                double stopLoss;
                                if (order.getStopLoss() != empty) {
                                    stopLoss = order.getStopLoss().value;
                                } else {
                                    stopLoss = 0.0;
                                }
                                double takeProfit;
                                if (order.getTakeProfit() != empty) {
                                    takeProfit = order.getTakeProfit().value;
                                } else {
                                    takeProfit = 0.0;
                                }
                                // Example: the dialog holds a stop loss of 1.2 and the chart order
                                // has none, so stopLoss is 0.0. If the dialog's level is not
                                // already cleared, the loop retries dialogState.j until it returns
                                // true, each time rebuilding a copy from a fresh getValue with a
                                // new PriceLevelInfo(0.0) in the place that the take-profit branch
                                // leaves null. updateLevels and flushLevelUpdate follow. A nonzero
                                // value goes through setLevel instead.
                                if (stopLoss != ((TradeDialogState) dialogState.getValue()).stopLossPrice) {
                                    if (stopLoss == 0.0) {
                                        if (!((TradeDialogState) dialogState.getValue()).stopLoss.isCleared()) {
                                            Object value;
                                            while (!dialogState.j(value = dialogState.getValue(),
                                                    TradeDialogState.copy((TradeDialogState) value, 0L, null, null, null, 0, 0.0, 0.0, 0.0, null,
                                                    null, null, null, null, 0L, 0L, 0L, 0L, 0, null, 0L, 0L, 0.0, 0.0,
                                                    0.0, 0.0, 0.0, 0.0, 0.0, 0, 0.0, 0, 0.0, 0.0, new PriceLevelInfo(0.0), null,
                                                    null, null, 0, 0, false, false, 0.0, 0.0, null, null, 0, null, null,
                                                    null, null, null, null, null, 0L, null, null, 0, null, null, null,
                                                    null, false, null, false, false, false, false, false, -1, -5, 63))) {}
                                            controller.updateLevels();
                                            controller.flushLevelUpdate();
                                        }
                                    } else {
                                        controller.setLevel(stopLoss, OrderLevelType.STOP_LOSS);
                                    }
                                }
                                // The same rule as the stop loss, for the take-profit level: 0.0
                                // clears the level unless it is already cleared, and any other
                                // differing value goes through setLevel.
                                if (takeProfit != ((TradeDialogState) dialogState.getValue()).takeProfitPrice) {
                                    if (takeProfit == 0.0) {
                                        if (!((TradeDialogState) dialogState.getValue()).takeProfit.isCleared()) {
                                            Object value;
                                            while (!dialogState.j(value = dialogState.getValue(),
                                                    TradeDialogState.copy((TradeDialogState) value, 0L, null, null, null, 0, 0.0, 0.0, 0.0, null,
                                                    null, null, null, null, 0L, 0L, 0L, 0L, 0, null, 0L, 0L, 0.0, 0.0,
                                                    0.0, 0.0, 0.0, 0.0, 0.0, 0, 0.0, 0, 0.0, 0.0, null, new PriceLevelInfo(0.0),
                                                    null, null, 0, 0, false, false, 0.0, 0.0, null, null, 0, null, null,
                                                    null, null, null, null, null, 0L, null, null, 0, null, null, null,
                                                    null, false, null, false, false, false, false, false, -1, -9, 63))) {}
                                            controller.updateLevels();
                                            controller.flushLevelUpdate();
                                        }
                                    } else {
                                        controller.setLevel(takeProfit, OrderLevelType.TAKE_PROFIT);
                                    }
                                }
                                // Expiration is copied only when it is positive and differs from
                                // the dialog's value, so a zero or negative chart expiration
                                // leaves the dialog unchanged; false goes as the second argument.
                                if (order.getExpiration() != ((TradeDialogState) dialogState.getValue()).expiration && order.getExpiration() > 0L) {
                                    controller.setExpiration(order.getExpiration(), false);
                                }
                                chartSync.updating = false;
                            }
                        }
                        return unit;
                    }
                case 28:
                    // Kind 28 runs the same launches as launchTradeTasks and returns its qz4.a.
                    return launchTradeTasks(result);
            }
    }
}
