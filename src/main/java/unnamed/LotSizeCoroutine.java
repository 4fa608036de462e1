/*
 * Coroutine body that turns a given amount into a trade volume and hands it to the trade
 * controller. It reads the controller's current dialog state. If the amount reaches either margin
 * limit, it takes the state's minimum or maximum volume; otherwise it asks the terminal to compute
 * the volume. Each run uses a new instance made by create, which captures the scope that is
 * checked before the result is applied.
 */
package unnamed;

import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalTrade;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class LotSizeCoroutine extends TypedRecordBase implements Function2<Object, Object, Object> {

    public CoroutineScope scope;
    public final TradeController model;
    public final double price;

    public LotSizeCoroutine(TradeController tradeController, double d, Continuation continuation) {
        super(2, continuation);
        this.model = tradeController;
        this.price = d;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope2 = (CoroutineScope) obj;
        LotSizeCoroutine create = (LotSizeCoroutine) create((Continuation) obj2, coroutineScope2);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        LotSizeCoroutine lotSizeCoroutine = new LotSizeCoroutine(this.model, this.price, continuation);
        lotSizeCoroutine.scope = (CoroutineScope) obj;
        return lotSizeCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope2 = this.scope;
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(obj);
        TradeController tradeController = this.model;
        TradeDialogState tradeDialogState = (TradeDialogState) tradeController.state.getValue();
        // The state's price for its current action is passed to the terminal's volume calculation.
        double volumeForTrade = tradeDialogState.getPriceForAction(tradeDialogState.isActionTradable());
        double d = tradeDialogState.marginMin;
        double d2 = this.price;
        long tradeCalcVolume = 0;
        // At or below marginMin the state's volumeMin is used, and at or above marginMax its
        // volumeMax. For example, with limits 10 and 500, an amount of 5 gives volumeMin and 600
        // gives volumeMax.
        if (d2 <= d) {
            tradeCalcVolume = tradeDialogState.volumeMin;
        } else if (d2 >= tradeDialogState.marginMax) {
            tradeCalcVolume = tradeDialogState.volumeMax;
        } else {
            // Direction code for the terminal: 0 when the action is tradable, otherwise 1.
            int i = tradeDialogState.isActionTradable() ? 0 : 1;
            String str = tradeDialogState.symbol;
            TerminalTrade trade = Terminal.getInstance();
            // Without a terminal instance the volume stays 0, so nothing is applied below.
            if (trade != null) {
                tradeCalcVolume = trade.tradeCalcVolume(i, str, d2, volumeForTrade, 8);
            }
        }
        // Skips the update if the scope is no longer active or the volume is not positive.
        if (ScopeUtilsKt.isScopeActive(coroutineScope2) && tradeCalcVolume > 0) {
            tradeController.startHistoryLoad(tradeCalcVolume, true);
        }
        return Unit.INSTANCE;
    }
}
