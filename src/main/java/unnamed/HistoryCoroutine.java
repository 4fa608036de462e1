/*
 * A hand-written suspend lambda whose invoke makes a fresh copy bound to the given continuation
 * through create and runs that copy's invokeSuspend straight away. Every copy carries the same
 * controller, volume, symbol info and recalcMargin flag. The body never suspends, so invoke
 * returns Unit unless an exception is thrown.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import net.syronix.metatrader5.types.SymbolInfo;

/**
 * The body of TradeController.startHistoryLoad: a volume chosen in the volume picker, or worked
 * out from a margin, is stored for the selected symbol (snapped to its step and limits); with
 * recalcMargin the margin is recalculated for it.
 */
public final class HistoryCoroutine extends TypedRecordBase implements Function2<Object, Object, Object> {
    public final TradeController controller;
    public final long volume;
    public final SymbolInfo info;
    public final boolean recalcMargin;

    public HistoryCoroutine(TradeController controller, long volume, SymbolInfo info, boolean recalcMargin, Continuation continuation) {
        super(2, continuation);
        this.controller = controller;
        this.volume = volume;
        this.info = info;
        this.recalcMargin = recalcMargin;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        return ((HistoryCoroutine) create((Continuation) o1, (CoroutineScope) o)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new HistoryCoroutine(this.controller, this.volume, this.info, this.recalcMargin, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A resume with a failed result rethrows its exception here, before the controller is
        // touched.
        ResultKt.throwOnFailure(obj);
        // A symbol changed since the call leaves the new one's volume alone.
        SymbolInfo current = this.controller.symbolInfo;
        // Symbols are compared by name; Objects.equals treats two null names as equal, and a null
        // symbolInfo skips the update.
        if (current != null && java.util.Objects.equals(current.symbol, this.info.symbol)) {
            this.controller.setVolume(this.volume, this.recalcMargin);
        }
        return Unit.INSTANCE;
    }
}
