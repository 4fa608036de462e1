/*
 * Runs one of many small coroutine jobs, picked by `state`: launching child tasks for screens,
 * filtering wallet fields, reading an asset, building symbol and folder rows from
 * `Terminal.getInstance()`, looking up a ringtone title, or updating trade stop levels. A call
 * enters through `invoke`. `invoke` asks `create` for a fresh instance with the same `state` and
 * `argument`. It then runs that instance's `invokeSuspend` with unit, which switches on `state`
 * again. `create` must therefore place in `receiver` and `argument` the types that the matching
 * `invokeSuspend` branch casts to.
 */
package unnamed;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.text.Charsets;
import kotlin.collections.SetsKt;
import kotlin.Pair;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import android.content.Context;
import android.hardware.camera2.CaptureRequest;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.syronix.metatrader5.Chart;
import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.types.SelectedRecord;
import net.syronix.metatrader5.types.SymbolRecord;
import net.syronix.metatrader5.types.SymbolsCounter;
import net.syronix.metatrader5.ui.accounts.fragments.OpenAccountFragment;
import net.syronix.metatrader5.ui.accounts.fragments.PreliminaryDataFragment;
import net.syronix.metatrader5.ui.accounts.fragments.RealExperienceFragment;
import net.syronix.metatrader5.ui.passkey.PasskeysFragment;
import net.syronix.metatrader5.ui.settings.SettingsFragment;
import net.syronix.metatrader5.ui.symbols.folders.SymbolsFoldersFragment;
import net.syronix.metatrader5.ui.trade.OneClickDisclaimerDialog;
import net.syronix.metatrader5.ui.trade.TradeFragment;
import net.syronix.payments.PaymentField;
import net.syronix.payments.Wallet;

/**
 * One two-argument block type that serves several unrelated jobs, chosen by the `state` byte. What
 * `receiver` and `argument` hold depends on that byte, so each case casts them to the types its
 * own constructor call in `create` put there.
 */
public final class SymbolAction extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Selects the branch in all three switches. Each `create` branch passes back the same byte it
     * matched, so a clone always runs the same job as the instance it came from.
     */
    public final byte state;
    /**
     * Not final because `create` creates many instances with the argument only and assigns the incoming
     * value here afterwards.
     */
    public Object receiver;
    /**
     * Fixed input of the job, such as the fragment, filter, asset path or group path. `create`
     * copies it into every clone, while `receiver` may be replaced by the call's value.
     */
    public final Object argument;

    /**
     * Full constructor with the continuation first. The arity 2 given to `SuspendLambda` matches
     * the two parameters of `invoke`.
     */
    public SymbolAction(Continuation continuation, Object receiver, Object argument, byte state) {
        super(2, continuation);
        this.state = state;
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * Body of state 27. It builds stop-loss and take-profit levels for the chosen `StopsMode` from
     * the current dialog snapshot, stores both levels and the mode in the shared dialog state
     * flow, then asks the controller to refresh levels and validation.
     */
    private final Object applyStopLossTakeProfit(Object result) {
        // Rethrows a failure carried by the resume value before any state is read or written.
        ResultKt.throwOnFailure(result);
        TradeController controller = (TradeController) this.receiver;
        NewOrderUseCase calculator = controller.priceCalculator;
        StopsMode mode = (StopsMode) this.argument;
        // The calculator's `target` is the dialog state flow that this body both reads and writes.
        // The write below goes through compareAndSet, so a concurrent writer causes a retry
        // instead of a lost update.
        MutableStateFlow stateFlow = (MutableStateFlow) calculator.target;
        TradeDialogState current = (TradeDialogState) stateFlow.getValue();
        // The price and the `tradable` flag come from this one snapshot and are passed to both
        // level builds, so stop-loss and take-profit are derived from the same price.
        boolean tradable = current.isActionTradable();
        double price = current.getPriceForAction(tradable);
        // Both levels are computed once, before the retry loop, so every retry stores these same
        // two objects.
        StopLossInfo stopLoss = calculator.buildLevel(current.stopLoss, mode, price, OrderLevelType.STOP_LOSS, tradable);
        StopLossInfo takeProfit = calculator.buildLevel(current.takeProfit, mode, price, OrderLevelType.TAKE_PROFIT, tradable);
        Object expected;
        TradeDialogState updated;
        // Optimistic update: read the latest value, copy it with the new levels and mode, and
        // retry until the flow still holds exactly the value that was read.
        do {
            Object value;
            expected = value = stateFlow.getValue();
            // Copies from `value`, the snapshot this iteration read, not from `current`. A retry
            // therefore keeps whatever other writers stored in the remaining fields.
            updated = TradeDialogState.copy((TradeDialogState) value, 0L, null, null, null, 0, 0.0, 0.0, 0.0, null, null, null,
                    null, null, 0L, 0L, 0L, 0L, 0, null, 0L, 0L, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0, 0.0, 0, 0.0, 0.0,
                    stopLoss, takeProfit, mode, null, 0, 0, false, false, 0.0, 0.0, null, null, 0, null, null, null, null,
                    null, null, null, 0L, null, null, 0, null, null, null, null, false, null, false, false, false, false,
                    false, -1, -29, 63);
        } while (!stateFlow.compareAndSet(expected, updated));
        // These three controller calls come after the successful write, so each of them sees the
        // new levels and mode in the flow.
        controller.updateLevels();
        controller.flushLevelUpdate();
        controller.scheduleValidation(false);
        return Unit.INSTANCE;
    }

    /**
     * Builds a fresh instance through `create` and runs its body with the unit value. Some states pass
     * the body's result back; the others drop it and return unit. Callers that read a result rely
     * on that split, so keep each state on its side.
     */
    @Override
    public final Object invoke(Object value, Object continuation) {
        // Every branch goes through `create`. A state that `create` has no case for, such as 5, 7,
        // 19, 20 or anything reaching the default, ends in its IllegalStateException before any
        // body runs.
        byte kind = this.state;
        // Every body is resumed with this value. Their `throwOnFailure` calls pass on it because
        // unit is not a failure.
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                {
                    // The cast checks the value's type here. The body later reads the scope back
                    // from the clone's `receiver`, where `create` stored it.
                    CoroutineScope scope = (CoroutineScope) value;
                    ((SymbolAction) create(scope, (Continuation) continuation)).invokeSuspend(unit);
                    // Launcher states drop the body's result and report unit, because the body
                    // only starts child jobs.
                    return unit;
                }
            case 1:
                {
                    CoroutineScope scope = (CoroutineScope) value;
                    ((SymbolAction) create(scope, (Continuation) continuation)).invokeSuspend(unit);
                    return unit;
                }
            case 2:
                // State 2 passes the value uncast, because any object may be the input of its
                // function. The function's result becomes the call's result.
                return ((SymbolAction) create(value, (Continuation) continuation)).invokeSuspend(unit);
            case 3:
                {
                    CoroutineScope scope = (CoroutineScope) value;
                    ((SymbolAction) create(scope, (Continuation) continuation)).invokeSuspend(unit);
                    return unit;
                }
            case 4:
                {
                    CoroutineScope scope = (CoroutineScope) value;
                    // State 4 returns the filtered list of payment fields built by its body.
                    return ((SymbolAction) create(scope, (Continuation) continuation)).invokeSuspend(unit);
                }
            case 5:
                {
                    CoroutineScope scope = (CoroutineScope) value;
                    ((SymbolAction) create(scope, (Continuation) continuation)).invokeSuspend(unit);
                    return unit;
                }
            case 6:
                {
                    CoroutineScope scope = (CoroutineScope) value;
                    ((SymbolAction) create(scope, (Continuation) continuation)).invokeSuspend(unit);
                    return unit;
                }
            case 7:
                {
                    ((SymbolAction) create(value, (Continuation) continuation)).invokeSuspend(unit);
                    return unit;
                }
            case 8:
                {
                    CoroutineScope scope = (CoroutineScope) value;
                    ((SymbolAction) create(scope, (Continuation) continuation)).invokeSuspend(unit);
                    return unit;
                }
            case 9:
                {
                    CoroutineScope scope = (CoroutineScope) value;
                    ((SymbolAction) create(scope, (Continuation) continuation)).invokeSuspend(unit);
                    return unit;
                }
            case 10:
                {
                    CoroutineScope scope = (CoroutineScope) value;
                    // State 10 returns the whole asset text.
                    return ((SymbolAction) create(scope, (Continuation) continuation)).invokeSuspend(unit);
                }
            case 12:
                {
                    CoroutineScope scope = (CoroutineScope) value;
                    // State 12 returns a Boolean telling whether a deletion ran and the terminal
                    // reported success.
                    return ((SymbolAction) create(scope, (Continuation) continuation)).invokeSuspend(unit);
                }
            case 13:
                {
                    CoroutineScope scope = (CoroutineScope) value;
                    // State 13 returns the set of deletable ids, or an empty set when no terminal
                    // exists.
                    return ((SymbolAction) create(scope, (Continuation) continuation)).invokeSuspend(unit);
                }
            case 14:
                {
                    CoroutineScope scope = (CoroutineScope) value;
                    // State 14 returns the list of rows, or null when no terminal exists.
                    return ((SymbolAction) create(scope, (Continuation) continuation)).invokeSuspend(unit);
                }
            case 15:
                {
                    CoroutineScope scope = (CoroutineScope) value;
                    // State 15 returns rows for the requested ids, or an empty list when no
                    // terminal exists.
                    return ((SymbolAction) create(scope, (Continuation) continuation)).invokeSuspend(unit);
                }
            case 17:
                {
                    CoroutineScope scope = (CoroutineScope) value;
                    // State 17 returns the ringtone title, or null.
                    return ((SymbolAction) create(scope, (Continuation) continuation)).invokeSuspend(unit);
                }
            case 19:
                {
                    CoroutineScope scope = (CoroutineScope) value;
                    ((SymbolAction) create(scope, (Continuation) continuation)).invokeSuspend(unit);
                    return unit;
                }
            case 20:
                {
                    CoroutineScope scope = (CoroutineScope) value;
                    ((SymbolAction) create(scope, (Continuation) continuation)).invokeSuspend(unit);
                    return unit;
                }
            case 21:
                {
                    CoroutineScope scope = (CoroutineScope) value;
                    // State 21 returns the sorted folder and symbol rows.
                    return ((SymbolAction) create(scope, (Continuation) continuation)).invokeSuspend(unit);
                }
            case 23:
                {
                    CoroutineScope scope = (CoroutineScope) value;
                    // State 23 returns whatever the loader's source produced.
                    return ((SymbolAction) create(scope, (Continuation) continuation)).invokeSuspend(unit);
                }
            case 24:
                {
                    CoroutineScope scope = (CoroutineScope) value;
                    ((SymbolAction) create(scope, (Continuation) continuation)).invokeSuspend(unit);
                    return unit;
                }
            case 25:
                {
                    CoroutineScope scope = (CoroutineScope) value;
                    ((SymbolAction) create(scope, (Continuation) continuation)).invokeSuspend(unit);
                    return unit;
                }
            case 27:
                {
                    CoroutineScope scope = (CoroutineScope) value;
                    ((SymbolAction) create(scope, (Continuation) continuation)).invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    CoroutineScope scope = (CoroutineScope) value;
                    ((SymbolAction) create(scope, (Continuation) continuation)).invokeSuspend(unit);
                    return unit;
                }
        }
    }

    /**
     * Clones this action for one call. States 0–3, 6, 9, 24 and 25 store the
     * incoming value as the new receiver. All other states keep the current receiver and ignore
     * the value. A state byte not listed is no role of this class and throws.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Only `argument` is read up front. `receiver` is read per branch because some states
        // replace it with the call's value and others carry it over.
        byte kind = this.state;
        Object argument = this.argument;
        switch (kind) {
            case 0:
                {
                    // Launcher states use the receiver-less constructor and then store the call's
                    // scope, which their bodies launch child jobs into.
                    SymbolAction action = new SymbolAction((OneClickDisclaimerDialog) argument, continuation, (byte) 0);
                    action.receiver = (CoroutineScope) value;
                    return action;
                }
            case 1:
                {
                    SymbolAction action = new SymbolAction((OpenAccountFragment) argument, continuation, (byte) 1);
                    action.receiver = (CoroutineScope) value;
                    return action;
                }
            case 2:
                {
                    // No cast on the value, because state 2 accepts any input for its function.
                    SymbolAction action = new SymbolAction((ValueFunction) argument, continuation, (byte) 2);
                    action.receiver = value;
                    return action;
                }
            case 3:
                {
                    SymbolAction action = new SymbolAction((PasskeysFragment) argument, continuation, (byte) 3);
                    action.receiver = (CoroutineScope) value;
                    return action;
                }
            case 4:
                // Data states copy both fields from this instance and drop the call's value. The
                // instance `create` is called on must therefore already hold the receiver.
                return new SymbolAction((Wallet) this.receiver, (PaymentFilter) argument, continuation, (byte) 4);
            case 6:
                {
                    SymbolAction action = new SymbolAction((PreliminaryDataFragment) argument, continuation, (byte) 6);
                    action.receiver = (CoroutineScope) value;
                    return action;
                }
            case 8:
                // The receiver is the list of names that the body forwards to the hub's consumer.
                return new SymbolAction((ArrayList) this.receiver, (TerminalEventHub) argument, continuation, (byte) 8);
            case 9:
                {
                    SymbolAction action = new SymbolAction((RealExperienceFragment) argument, continuation, (byte) 9);
                    action.receiver = (CoroutineScope) value;
                    return action;
                }
            case 10:
                // The receiver is the Context whose assets are opened, and the argument is the
                // asset path.
                return new SymbolAction((Context) this.receiver, (String) argument, continuation, (byte) 10);
            case 12:
                return new SymbolAction((TerminalHelper) this.receiver, (Set) argument, continuation, (byte) 12);
            case 13:
                return new SymbolAction((TerminalHelper) this.receiver, (Collection) argument, continuation, (byte) 13);
            case 14:
                return new SymbolAction((Map) this.receiver, (TerminalHelper) argument, continuation, (byte) 14);
            case 15:
                return new SymbolAction((ArrayList) this.receiver, (TerminalHelper) argument, continuation, (byte) 15);
            case 17:
                // The receiver is the ringtone uri string, and the argument supplies the Context
                // in its `target` field.
                return new SymbolAction((String) this.receiver, (Builder) argument, continuation, (byte) 17);
            case 21:
                return new SymbolAction((InitializerRegistry) this.receiver, (String) argument, continuation, (byte) 21);
            case 23:
                return new SymbolAction((KeyedLoader) this.receiver, (String) argument, continuation, (byte) 23);
            case 24:
                {
                    SymbolAction action = new SymbolAction((SymbolsFoldersFragment) argument, continuation, (byte) 24);
                    action.receiver = (CoroutineScope) value;
                    return action;
                }
            case 25:
                {
                    SymbolAction action = new SymbolAction((CollectingScreen) argument, continuation, (byte) 25);
                    action.receiver = (CoroutineScope) value;
                    return action;
                }
            case 27:
                return new SymbolAction((TradeController) this.receiver, (StopsMode) argument, continuation, (byte) 27);
            default:
                // Covers every state byte without a case above, including negative values and
                // values above 27.
                throw new IllegalStateException("SymbolAction kind " + kind);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Any throwable raised inside the switch, checked ones included, is passed on unchanged
        // through `rethrow$`.
        try {
            byte kind = this.state;
            Object outcome = null;
            // Shared loop counter. It must stay 0 on entry because states 8, 14 and 15 start
            // iterating from it.
            int index = 0;
            // States 0, 1, 3, 6, 9, 24 and 25 launch child jobs. The other states compute a value
            // and return it.
            switch (kind) {
                case 0:
                    {
                        CoroutineScope scope = (CoroutineScope) this.receiver;
                        ResultKt.throwOnFailure(result);
                        OneClickDisclaimerDialog dialog = (OneClickDisclaimerDialog) this.argument;
                        // An empty context and default start make the child inherit the scope's
                        // context and be scheduled at once. This body returns without waiting for
                        // it.
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DisclaimerContinuation(dialog, null, (byte) 0));
                        return Unit.INSTANCE;
                    }
                case 1:
                    {
                        CoroutineScope scope = (CoroutineScope) this.receiver;
                        ResultKt.throwOnFailure(result);
                        OpenAccountFragment fragment = (OpenAccountFragment) this.argument;
                        // Four child jobs of one task type, told apart by bytes 0 to 3. They are
                        // started in this order, and none of them waits for another.
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OpenAccountCoroutine(fragment, null, (byte) 0));
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OpenAccountCoroutine(fragment, null, (byte) 1));
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OpenAccountCoroutine(fragment, null, (byte) 2));
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OpenAccountCoroutine(fragment, null, (byte) 3));
                        return Unit.INSTANCE;
                    }
                case 2:
                    {
                        // Unlike most states, state 2 checks the resume value before it reads
                        // `receiver`. The order has no effect, because the read has no side
                        // effects.
                        ResultKt.throwOnFailure(result);
                        Object input = this.receiver;
                        // Whatever the function returns is passed back through `invoke` unchanged.
                        return ((ValueFunction) this.argument).apply(input);
                    }
                case 3:
                    {
                        CoroutineScope scope = (CoroutineScope) this.receiver;
                        ResultKt.throwOnFailure(result);
                        PasskeysFragment fragment = (PasskeysFragment) this.argument;
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PasskeysLoadTask(fragment, null, (byte) 0));
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PasskeysLoadTask(fragment, null, (byte) 1));
                        return Unit.INSTANCE;
                    }
                case 4:
                    {
                        ResultKt.throwOnFailure(result);
                        // Keeps each field whose action bits overlap the filter's mask. For
                        // example, actions 6 (binary 110) with mask 4 (binary 100) gives 4, which
                        // is non-zero, so the field is kept. With mask 8 the result is 0, so the
                        // field is skipped. A mask of 0 keeps nothing.
                        ArrayList list = new ArrayList<>();
                        for (PaymentField field : ((Wallet) this.receiver).getFields()) {
                            if ((field.getActions() & ((PaymentFilter) this.argument).value) != 0) {
                                list.add(field);
                            }
                        }
                        // Fields keep the order of `getFields()`. A wallet without matching fields
                        // yields an empty list, never null.
                        return list;
                    }
                case 6:
                    {
                        CoroutineScope scope = (CoroutineScope) this.receiver;
                        ResultKt.throwOnFailure(result);
                        PreliminaryDataFragment fragment = (PreliminaryDataFragment) this.argument;
                        // Seventeen child jobs of one task type: bytes 8 to 16 are launched first,
                        // then bytes 0 to 7. Launch order is the only order imposed.
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PreliminaryDataTask(fragment, null, (byte) 8));
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PreliminaryDataTask(fragment, null, (byte) 9));
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PreliminaryDataTask(fragment, null, (byte) 10));
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PreliminaryDataTask(fragment, null, (byte) 11));
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PreliminaryDataTask(fragment, null, (byte) 12));
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PreliminaryDataTask(fragment, null, (byte) 13));
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PreliminaryDataTask(fragment, null, (byte) 14));
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PreliminaryDataTask(fragment, null, (byte) 15));
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PreliminaryDataTask(fragment, null, (byte) 16));
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PreliminaryDataTask(fragment, null, (byte) 0));
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PreliminaryDataTask(fragment, null, (byte) 1));
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PreliminaryDataTask(fragment, null, (byte) 2));
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PreliminaryDataTask(fragment, null, (byte) 3));
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PreliminaryDataTask(fragment, null, (byte) 4));
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PreliminaryDataTask(fragment, null, (byte) 5));
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PreliminaryDataTask(fragment, null, (byte) 6));
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PreliminaryDataTask(fragment, null, (byte) 7));
                        return Unit.INSTANCE;
                    }
                case 8:
                    {
                        ResultKt.throwOnFailure(result);
                        ArrayList names = (ArrayList) this.receiver;
                        // The size is read once before the loop. Names appended while the consumer
                        // runs are therefore not delivered, and each name is passed in list order.
                        int size = names.size();
                        while (index < size) {
                            Object item = names.get(index);
                            index++;
                            String name = (String) item;
                            ((TerminalEventHub) this.argument).consumer.accept(name);
                        }
                        return Unit.INSTANCE;
                    }
                case 9:
                    {
                        CoroutineScope scope = (CoroutineScope) this.receiver;
                        ResultKt.throwOnFailure(result);
                        RealExperienceFragment fragment = (RealExperienceFragment) this.argument;
                        // Eleven child jobs of one task type: bytes 2 to 10 are launched first,
                        // then bytes 0 and 1.
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ExperienceFragmentContinuation(fragment, null, (byte) 2));
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ExperienceFragmentContinuation(fragment, null, (byte) 3));
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ExperienceFragmentContinuation(fragment, null, (byte) 4));
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ExperienceFragmentContinuation(fragment, null, (byte) 5));
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ExperienceFragmentContinuation(fragment, null, (byte) 6));
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ExperienceFragmentContinuation(fragment, null, (byte) 7));
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ExperienceFragmentContinuation(fragment, null, (byte) 8));
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ExperienceFragmentContinuation(fragment, null, (byte) 9));
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ExperienceFragmentContinuation(fragment, null, (byte) 10));
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ExperienceFragmentContinuation(fragment, null, (byte) 0));
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ExperienceFragmentContinuation(fragment, null, (byte) 1));
                        return Unit.INSTANCE;
                    }
                case 10:
                    {
                        ResultKt.throwOnFailure(result);
                        // The asset is read whole into one string. closeFinally closes the reader
                        // when reading throws; the explicit close covers the success path.
                        InputStream stream = ((Context) this.receiver).getAssets().open((String) this.argument);
                        // Always decodes the asset as UTF-8, regardless of the device's default
                        // charset.
                        Charset charset = Charsets.UTF_8;
                        InputStreamReader reader = new InputStreamReader(stream, charset);
                        BufferedReader bufferedReader = new BufferedReader(reader, 8192);
                        String text;
                        try {
                            text = TextStreamsKt.readText(bufferedReader);
                        } catch (Throwable e) {
                            try {
                                throw e;
                            } finally {
                                CloseableKt.closeFinally(bufferedReader, e);
                            }
                        }
                        bufferedReader.close();
                        return text;
                    }
                case 12:
                    {
                        ResultKt.throwOnFailure(result);
                        // Without a terminal nothing is deleted, and the result is false.
                        Terminal terminal = Terminal.getInstance();
                        Boolean deleted;
                        if (terminal == null) {
                            deleted = Boolean.FALSE;
                        } else {
                            // Narrows the requested ids to those the terminal allows deleting. For
                            // example, a request for 1, 2 and 3 where only 2 is deletable sends an
                            // array holding just 2.
                            Collection ids = TerminalHelper.selectedDeletableIds(terminal, (Set) this.argument);
                            // The `&&` short-circuits on an empty id collection. In that case
                            // `selectedDelete` is never called and the result is false.
                            deleted = !ids.isEmpty() && terminal.selectedDelete(CollectionsKt.toLongArray(ids));
                        }
                        return deleted;
                    }
                case 13:
                    {
                        ResultKt.throwOnFailure(result);
                        Terminal terminal = Terminal.getInstance();
                        if (terminal != null) {
                            // Uses the same deletable-id filter as state 12, but only reports the
                            // ids and deletes nothing.
                            outcome = TerminalHelper.selectedDeletableIds(terminal, (Collection) this.argument);
                        }
                        // Without a terminal this state returns `SetsKt.emptySet()`, never null.
                        return outcome == null ? SetsKt.emptySet() : outcome;
                    }
                case 14:
                    {
                        ResultKt.throwOnFailure(result);
                        Terminal terminal = Terminal.getInstance();
                        if (terminal != null) {
                            ArrayList<SelectedRecord> records = new ArrayList<>();
                            // The terminal fills this list, and its order becomes the order of the
                            // returned rows.
                            terminal.selectedGetAll(records);
                            // May be null, in which case every record gets a fresh QuoteRow. The
                            // map is keyed by boxed Long ids.
                            Map known = (Map) this.receiver;
                            // `records` is a list, so the capacity is its exact size. The fallback
                            // of 10 would apply only to a non-collection iterable.
                            int capacity = CollectionsKt.collectionSizeOrDefault(records, 10);
                            ArrayList infos = new ArrayList<>(capacity);
                            int size = records.size();
                            while (index < size) {
                                Object item = records.get(index);
                                index++;
                                SelectedRecord record = (SelectedRecord) item;
                                QuoteRow info;
                                // Reuse a cached entry only while it still describes the same symbol
                                if (known != null) {
                                    long id = record.id;
                                    info = (QuoteRow) known.get(new Long(id));
                                    if (info != null) {
                                        // A cached row whose symbol no longer matches the record
                                        // is discarded and rebuilt. For example, if id 5 is cached
                                        // with one symbol but the record now holds another, a
                                        // fresh row replaces the cached one.
                                        if (!Intrinsics.areEqual(info.symbol, record.symbol)) {
                                            info = null;
                                        }
                                        if (info == null) {
                                            info = TerminalHelper.createSymbolInfo(terminal, record);
                                        }
                                    } else {
                                        info = TerminalHelper.createSymbolInfo(terminal, record);
                                    }
                                } else {
                                    info = TerminalHelper.createSymbolInfo(terminal, record);
                                }
                                infos.add(info);
                            }
                            outcome = infos;
                        }
                        // Null when no terminal exists. States 13 and 15 return empty collections
                        // in the same case.
                        return outcome;
                    }
                case 15:
                    {
                        ResultKt.throwOnFailure(result);
                        Terminal terminal = Terminal.getInstance();
                        Object infos;
                        if (terminal == null) {
                            infos = CollectionsKt.emptyList();
                        } else {
                            ArrayList ids = (ArrayList) this.receiver;
                            ArrayList list = new ArrayList<>();
                            int size = ids.size();
                            while (index < size) {
                                Object item = ids.get(index);
                                index++;
                                // Ids arrive as boxed numbers and are narrowed to int for the
                                // lookup. For example, 4294967297 becomes 1 after the cast. An id
                                // with no record is skipped, so the result may be shorter than the
                                // input.
                                SelectedRecord record = terminal.selectedGetById((int) ((Number) item).longValue());
                                QuoteRow info;
                                if (record != null) {
                                    info = TerminalHelper.createSymbolInfo(terminal, record);
                                } else {
                                    info = null;
                                }
                                if (info != null) {
                                    list.add(info);
                                }
                            }
                            infos = list;
                        }
                        return infos;
                    }
                case 17:
                    {
                        Builder builder = (Builder) this.argument;
                        ResultKt.throwOnFailure(result);
                        String uri = (String) this.receiver;
                        // An empty uri string skips the lookup, and the result is null.
                        if (uri.length() != 0) {
                            try {
                                // `builder.target` is the Context used both to resolve the
                                // ringtone and to read its title.
                                Ringtone ringtone = RingtoneManager.getRingtone((Context) builder.target, Uri.parse(uri));
                                if (ringtone != null) {
                                    String title;
                                    try {
                                        title = ringtone.getTitle((Context) builder.target);
                                    } finally {
                                        // `stop()` runs whether or not `getTitle` throws, so the
                                        // ringtone is stopped before this state returns or
                                        // rethrows.
                                        ringtone.stop();
                                    }
                                    outcome = title;
                                }
                            } catch (RuntimeException e) {
                                // Unreadable ringtone: no title
                            }
                        }
                        return outcome;
                    }
                case 21:
                    {
                        InitializerRegistry symbolGroups = (InitializerRegistry) this.receiver;
                        LinkedHashMap groups = symbolGroups.entries;
                        String path = (String) this.argument;
                        ResultKt.throwOnFailure(result);
                        ArrayList rows = new ArrayList<>();
                        // `sorted` refers to the same list as `rows`, so the sort below orders the
                        // rows that are returned. Without a terminal it is replaced by an empty
                        // list.
                        List sorted = rows;
                        Terminal terminal = Terminal.getInstance();
                        if (terminal == null) {
                            sorted = CollectionsKt.emptyList();
                        } else {
                            // Direct subgroups of `path` are added first, visited in natural
                            // string order. A path with no entry in the groups map adds no folder
                            // rows.
                            Set children = (Set) groups.get(path);
                            if (children != null) {
                                for (String child : (List<String>) CollectionsKt.sorted(children)) {
                                    SymbolsCounter counter = terminal.symbolsGetCount(child);
                                    int total = counter.total;
                                    int added = counter.added;
                                    // A child that is itself a key in the map has nested groups,
                                    // and their counts are added to its own. For example, 3 added
                                    // of 10 plus nested 1 of 4 shows 4/14.
                                    if (groups.containsKey(child)) {
                                        Pair nested = symbolGroups.countSymbols(child, terminal);
                                        total += ((Number) nested.getFirst()).intValue();
                                        added += ((Number) nested.getSecond()).intValue();
                                    }
                                    RecordKind type = RecordKind.Folder;
                                    // Show only the last part of a backslash-separated group path
                                    int separator = child.lastIndexOf('\\');
                                    String title;
                                    if (separator == -1) {
                                        title = child;
                                    } else {
                                        // Skips the separator itself. For a group path
                                        // Forex\Majors the title becomes Majors.
                                        separator++;
                                        title = child.substring(separator, child.length());
                                    }
                                    String count = added + "/" + total;
                                    // Folder rows carry id 0, the full child path, the short title
                                    // and the count text. They have no description and no icon.
                                    rows.add(new SymbolItem(0L, type, child, title, null, null, count, null, false));
                                }
                            }
                            ArrayList<SymbolRecord> records = new ArrayList<>();
                            // The symbols directly inside `path` follow the folders. A null path
                            // is handed to the terminal as is, but each row stores an empty string
                            // as its group.
                            terminal.symbolsGet(path, records);
                            int size = records.size();
                            int position = 0;
                            while (position < size) {
                                Object item = records.get(position);
                                position++;
                                SymbolRecord record = (SymbolRecord) item;
                                boolean isAdded = record.isAdded;
                                // Added symbols get the check icon and others the plus icon.
                                int icon = isAdded ? R.drawable.ic_check_circle : R.drawable.ic_expand_plus;
                                // The last constructor flag is false only for an added symbol that
                                // the terminal refuses to delete. Every symbol that is not added
                                // gets true.
                                boolean locked = isAdded && !terminal.selectedCanDelete(record.id);
                                long id = record.id;
                                RecordKind type = RecordKind.Symbol;
                                String symbol = record.symbol;
                                String group = path == null ? "" : path;
                                String description = record.description;
                                Integer iconId = new Integer(icon);
                                rows.add(new SymbolItem(id, type, group, symbol, null, description, "", iconId, !locked));
                            }
                            // Folders and symbols are re-sorted together by these two keys, and
                            // the second key breaks ties of the first. The folder-first insertion
                            // order above therefore holds only where the keys leave it in place.
                            Function1[] keys = {new RowSortKey((byte) 19), new RowSortKey((byte) 20)};
                            CollectionsKt.sortWith(sorted, ComparisonsKt.compareBy(keys));
                        }
                        return sorted;
                    }
                case 23:
                    ResultKt.throwOnFailure(result);
                    // The key is passed to the loader's source, and its result is returned
                    // unchanged.
                    return ((KeyedLoader) this.receiver).source.load((String) this.argument);
                case 24:
                    {
                        CoroutineScope scope = (CoroutineScope) this.receiver;
                        ResultKt.throwOnFailure(result);
                        SymbolsFoldersFragment fragment = (SymbolsFoldersFragment) this.argument;
                        // Two child jobs of one task type, bytes 0 and 1, launched in that order.
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SymbolsFoldersContinuation(fragment, null, (byte) 0));
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SymbolsFoldersContinuation(fragment, null, (byte) 1));
                        return Unit.INSTANCE;
                    }
                case 25:
                    {
                        CoroutineScope scope = (CoroutineScope) this.receiver;
                        ResultKt.throwOnFailure(result);
                        CollectingScreen screen = (CollectingScreen) this.argument;
                        // Three child jobs of one task type, bytes 0 to 2, launched in that order.
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CollectingScreenTask(screen, null, (byte) 0));
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CollectingScreenTask(screen, null, (byte) 1));
                        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CollectingScreenTask(screen, null, (byte) 2));
                        return Unit.INSTANCE;
                    }
                case 27:
                    // State 27 runs in its own method, which checks the resume value itself and
                    // returns unit.
                    return applyStopLossTakeProfit(result);
                default:
                    throw new IllegalStateException("SymbolAction kind " + kind);
            }
        } catch (Throwable undeclared$) {
            // `rethrow$` never returns normally. The `throw` keyword only ends this path for
            // Java's flow analysis.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Receiver-less overload. `create` assigns the receiver right after construction for the states
     * that need one.
     */
    public SymbolAction(Object argument, Continuation continuation, byte state) {
        // `receiver` stays null here until `create` assigns the call's scope or value.
        super(2, continuation);
        this.state = state;
        this.argument = argument;
    }

    /**
     * Used by the data states, which copy both fields from the instance `create` was called on.
     */
    public SymbolAction(Object receiver, Object argument, Continuation continuation, byte state) {
        super(2, continuation);
        this.state = state;
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * Throws any throwable without declaring it. The cast to the type parameter is erased at run
     * time, so checked exceptions leave `invokeSuspend` even though it declares none.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
