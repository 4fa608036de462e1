/*
 * Recalculates the trade dialog's money figures through the terminal and writes them into the
 * controller's shared dialog state. kind picks the job: 0 sets the margin for the current volume,
 * 1 loads free margin and then the margin bounds and the derived volume, and any other value sets
 * the profit at the stop loss and take profit levels. invoke builds a fresh instance for the given
 * continuation and runs it at once. Every write goes through a compare-and-set loop on
 * controller.state, so updates made by other writers in the meantime are not lost.
 */
package unnamed;

import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalTrade;
import net.syronix.metatrader5.types.TradeInfoRecord;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.ResultKt;

public final class MarginCalcCoroutine extends TypedRecordBase implements Function1<Object, Object> {
    /**
     * Chooses the branch in both invoke and invokeSuspend, and is copied into each new instance
     * that invoke creates.
     */
    public final byte kind;
    /**
     * Holds the shared dialog state and the profit calculator; every branch reads and writes
     * through it.
     */
    public final TradeController controller;

    public MarginCalcCoroutine(TradeController tradeController, Continuation continuation, byte kind) {
        super(1, continuation);
        this.kind = kind;
        this.controller = tradeController;
    }

    @Override
    public final Object invoke(Object obj) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        TradeController controller = this.controller;
        Continuation continuation = (Continuation) obj;
        switch (kind) {
            case 0:
                {
                    new MarginCalcCoroutine(controller, continuation, (byte) 0).invokeSuspend(unit);
                    return unit;
                }
            case 1:
                {
                    new MarginCalcCoroutine(controller, continuation, (byte) 1).invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    new MarginCalcCoroutine(controller, continuation, (byte) 2).invokeSuspend(unit);
                    return unit;
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        TradeController controller = this.controller;
        // Fallback margin used when no terminal instance exists.
        double zero = 0.0;
        switch (kind) {
            case 0:
                {
                    // Rethrows if obj carries a failure, so the calculation only runs after a
                    // normal start.
                    ResultKt.throwOnFailure(obj);
                    VersionState state = controller.state;
                    TradeDialogState current = (TradeDialogState) state.getValue();
                    // Price and action follow the dialog's side: buy gives action 0 and sell gives
                    // action 1, and price(isBuy) picks that side's quote.
                    double price = current.price(current.isBuy());
                    int action = !current.isBuy() ? 1 : 0;
                    String symbol = current.symbol;
                    long volume = current.volume;
                    TerminalTrade trade = Terminal.getInstance();
                    // Without a terminal the margin is written as 0.0 instead of keeping the old
                    // figure.
                    double margin = trade != null ? trade.tradeCalcMargin(action, symbol, volume, price) : zero;
                    // retry until the state update is applied atomically
                    Object previous;
                    while (!state.compareAndSet(previous = state.getValue(),
                            TradeDialogState.copy((TradeDialogState) previous, 0L, null, null, null, 0, 0.0, 0.0, 0.0, null, null, null, null, null,
                            0L, 0L, 0L, 0L, 0, null, 0L, 0L, margin, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0, 0.0, 0, 0.0, 0.0,
                            null, null, null, null, 0, 0, false, false, 0.0, 0.0, null, null, 0, null, null, null, null,
                            null, null, null, 0L, null, null, 0, null, null, null, null, false, null, false, false,
                            false, false, false, -4194305, -1, 63))) {}
                    return unit;
                }
            case 1:
                {
                    ResultKt.throwOnFailure(obj);
                    VersionState state = controller.state;
                    // record is filled only when a terminal exists; otherwise its fields keep
                    // whatever a new TradeInfoRecord starts with.
                    TradeInfoRecord record = new TradeInfoRecord();
                    TerminalTrade trade = Terminal.getInstance();
                    if (trade != null) {
                        trade.tradeGetInfo(record);
                    }
                    Object previous;
                    // Free margin is published first and on its own, so it is stored even when the
                    // bounds below cannot be computed.
                    while (!state.compareAndSet(previous = state.getValue(),
                            TradeDialogState.copy((TradeDialogState) previous, 0L, null, null, null, 0, 0.0, 0.0, 0.0, null, null, null, null, null, 0L,
                            0L, 0L, 0L, 0, null, 0L, 0L, 0.0, 0.0, 0.0, record.marginFree, 0.0, 0.0, 0.0, 0, 0.0, 0,
                            0.0, 0.0, null, null, null, null, 0, 0, false, false, 0.0, 0.0, null, null, 0, null, null,
                            null, null, null, null, null, 0L, null, null, 0, null, null, null, null, false, null, false,
                            false, false, false, false, -33554433, -1, 63))) {}
                    // Read again after that write so the checks below see the latest symbol, side,
                    // volume limits and margin value.
                    TradeDialogState current = (TradeDialogState) state.getValue();
                    boolean buy = current.isBuy();
                    String symbol = current.symbol;
                    double price = current.price(buy);
                    // A zero price or a state that canCalculate rejects skips the bounds and
                    // volume update, leaving free margin as the only change.
                    if (price != 0.0 && current.canCalculate()) {
                        // Margin at the smallest allowed volume; a missing terminal makes it 0.0.
                        int action = !current.isBuy() ? 1 : 0;
                        long minVolume = current.volumeMin;
                        TerminalTrade trade1 = Terminal.getInstance();
                        double minMargin;
                        if (trade1 != null) {
                            minMargin = trade1.tradeCalcMargin(action, symbol, minVolume, price);
                        } else {
                            minMargin = 0.0;
                        }
                        int action1 = !current.isBuy() ? 1 : 0;
                        // Margin at the largest allowed volume, priced the same way.
                        long maxVolume = current.volumeMax;
                        TerminalTrade trade2 = Terminal.getInstance();
                        double maxMargin = trade2 != null ? trade2.tradeCalcMargin(action1, symbol, maxVolume, price) : zero;
                        // Clamps the requested marginValue into the range from minMargin to
                        // maxMargin: with bounds 10 and 500, a value of 800 gives 500 and 5 gives
                        // 10; if minMargin were above maxMargin, maxMargin would win.
                        double margin = Math.min(maxMargin, Math.max(minMargin, current.marginValue));
                        int action2 = !current.isBuy() ? 1 : 0;
                        TerminalTrade trade3 = Terminal.getInstance();
                        // Turns the clamped margin back into a volume at the same side and price;
                        // without a terminal the volume is 0.
                        long volume = trade3 != null ? trade3.tradeCalcVolume(action2, symbol, margin, price, 8) : 0L;
                        Object previous1;
                        // Stores the margins at the min and max volume (the slider's bounds) and, in
                        // margin mode, the derived volume in one atomic update; lots typed stay.
                        while (!state.compareAndSet(previous1 = state.getValue(),
                                TradeDialogState.copy((TradeDialogState) previous1, 0L, null, null, null, 0, 0.0, 0.0, 0.0, null, null, null, null,
                                null, volume, 0L, 0L, 0L, 0, null, 0L, 0L, 0.0, minMargin, maxMargin, 0.0, 0.0, 0.0, 0.0, 0,
                                0.0, 0, 0.0, 0.0, null, null, null, null, 0, 0, false, false, 0.0, 0.0, null, null, 0,
                                null, null, null, null, null, null, null, 0L, null, null, 0, null, null, null, null,
                                false, null, false, false, false, false, false, current.volumeMode == VolumeMode.MARGIN ? -25174017 : -25165825, -1, 63))) {}
                    }
                    return unit;
                }
            default:
                {
                    ResultKt.throwOnFailure(obj);
                    // The calculator reads its own snapshot through target, cast to VersionState,
                    // while this branch reads controller.state.
                    NewOrderUseCase calculator = controller.priceCalculator;
                    VersionState state = controller.state;
                    TradeDialogState current = (TradeDialogState) state.getValue();
                    Double pipsRatio = current.pipsRatio;
                    double takeProfit = current.tpPrice;
                    double stopLoss = current.slPrice;
                    // A non-null pipsRatio means the pips lock is on.
                    boolean linked = pipsRatio != null;
                    // Stays null when take profit is 0.0, so an unset level stores null instead of
                    // a profit.
                    Double takeProfitValue = null;
                    Double stopLossValue;
                    // With the pips lock on, equal nonzero stop loss and take profit clear both values.
                    if (linked && stopLoss != 0.0 && stopLoss == takeProfit) {
                        stopLossValue = null;
                        takeProfitValue = null;
                    } else {
                        if (stopLoss == 0.0) {
                            // A stop loss of 0.0 means no level is set, so null is stored instead
                            // of a profit figure.
                            stopLossValue = null;
                        } else {
                            TradeDialogState snapshot = (TradeDialogState) ((VersionState) calculator.target).getValue();
                            // resolveSide picks which side's price the level is measured against;
                            // false is passed here for the stop loss and true below for the take
                            // profit.
                            boolean side = LevelRules.resolveSide(snapshot, stopLoss, false);
                            double value = calculator.calcProfit(stopLoss, snapshot.price(side), side);
                            stopLossValue = new Double(value);
                        }
                        if (takeProfit != 0.0) {
                            TradeDialogState snapshot = (TradeDialogState) ((VersionState) calculator.target).getValue();
                            boolean side = LevelRules.resolveSide(snapshot, takeProfit, true);
                            double value = calculator.calcProfit(takeProfit, snapshot.price(side), side);
                            takeProfitValue = new Double(value);
                        }
                    }
                    Object previous;
                    // Both figures, nulls included, are written together in one atomic update.
                    while (!state.compareAndSet(previous = state.getValue(),
                            TradeDialogState.copy((TradeDialogState) previous, 0L, null, null, null, 0, 0.0, 0.0, 0.0, null, null, null, null, null,
                            0L, 0L, 0L, 0L, 0, null, 0L, 0L, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0, 0.0, 0, 0.0, 0.0,
                            null, null, null, null, 0, 0, false, false, 0.0, 0.0, stopLossValue, takeProfitValue, 0, null, null, null, null,
                            null, null, null, 0L, null, null, 0, null, null, null, null, false, null, false, false,
                            false, false, false, -1, -12289, 63))) {}
                    return unit;
                }
        }
    }
}
