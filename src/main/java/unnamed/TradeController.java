/*
 * Keeps a trade dialog's whole state in one immutable TradeDialogState inside a versioned state
 * flow. Each update here replaces that state through a compare-and-set loop around
 * TradeDialogState.copy, and the loop retries whenever another writer got in first.
 * NewOrderUseCase, Builder and PendingRequestState share that flow, the settings and the helper,
 * so their edits and this class's edits meet in one place. Terminal events come in through six
 * Publisher subscriptions and user input through the public methods. Follow-up work runs as
 * coroutines in one main scope, either debounced or cancelled and restarted. Symbol-dependent
 * methods do nothing until selectSymbol succeeds, and onDetached ends the subscriptions and the
 * scope.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

import net.syronix.metatrader5.Chart;
import net.syronix.metatrader5.terminal.AccountsBase;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalSelected;
import net.syronix.metatrader5.terminal.TerminalSymbols;
import net.syronix.metatrader5.terminal.TerminalTrade;
import net.syronix.metatrader5.types.AccountRecord;
import net.syronix.metatrader5.types.SelectedRecord;
import net.syronix.metatrader5.types.SymbolInfo;
import net.syronix.metatrader5.types.TradeInfoRecord;
import net.syronix.tools.Journal;
import net.syronix.ui.Publisher;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.Flow;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import net.syronix.metatrader5.trade.dialog.TradeDialogEvent;
import net.syronix.metatrader5.trade.dialog.TradeIntent;
import net.syronix.metatrader5.ui.trade.RequoteHandler;

/**
 * In every TradeDialogState.copy call below, the zeros, nulls and falses are placeholders. The
 * three trailing ints choose which arguments replace fields, so each copy changes only the fields
 * its masks name and keeps the rest of the state it was given. Because every write is a
 * compare-and-set retry, a write that loses a race is recomputed from the newer state rather than
 * overwriting it.
 */
public final class TradeController {
    /**
     * The one TradeHelper instance handed to the price calculator, the action builder and the
     * chart sync, so all three work with the same helper.
     */
    public final TradeHelper tradeHelper;
    /**
     * Built by MainScope, so coroutines launched here without their own dispatcher run on the main
     * thread, and a failing child does not cancel its siblings.
     */
    public final CoroutineScope scope;
    /**
     * Wraps the same flow as state, for readers; every write in this class goes through state
     * itself.
     */
    public final VersionFlow stateSource;
    /**
     * The single holder of the dialog state. It is never changed in place; compareAndSet only ever
     * swaps in a new copy.
     */
    public final VersionState state;
    /**
     * Rendezvous channel (capacity 0, SUSPEND): a send waits until a collector takes the event, so
     * events are neither buffered nor dropped.
     */
    public final Channel eventFlow;
    /**
     * Built with receiveAsFlow, so each event goes to one collector only, not to every collector.
     */
    public final FlowDelegate eventState;
    public final Context context;
    /**
     * selectSymbol sets its timeouts from the symbol, and resetOrderState clears it.
     */
    public final InstantTimeout instantTimeout;
    /**
     * Runs the first MarginCalcCoroutine variant and is built with 200. setVolume triggers it when
     * asked to recalculate the margin, applyStopLevel cancels its pending run, and refreshAll
     * flushes it.
     */
    public final Debouncer updateDebouncer;
    /**
     * Built with 100 and a second MarginCalcCoroutine variant. setMargin triggers it, and
     * refreshAll flushes it.
     */
    public final Debouncer quickDebouncer;
    /**
     * Built with 200 and a third variant. flushLevelUpdate flushes it, and so does every method
     * that ends by calling flushLevelUpdate.
     */
    public final Debouncer levelDebouncer;
    public final TradeSettings settings;
    /**
     * Works on the same state flow and settings. This class uses it to round prices, compute the
     * stop prices and place levels.
     */
    public final NewOrderUseCase priceCalculator;
    public final Builder tradeActions;
    /**
     * Holds the chart-editing flag that setChartEditing sets and the one validation job that
     * scheduleValidation replaces; it was built on the controller scope.
     */
    public final PendingRequestState chartSync;
    /**
     * The six subscribers share one class and differ only in the selector byte. Each is registered
     * under its own Publisher topic in the constructor and removed under the same topic in
     * onDetached.
     */
    public final EventSubscriber marketListener;
    public final EventSubscriber quoteListener;
    public final EventSubscriber accountListener;
    public final EventSubscriber orderListener;
    public final EventSubscriber positionListener;
    public final EventSubscriber terminalListener;

    public Job pendingJob;
    /**
     * Keeps at most one history load alive: startHistoryLoad cancels the previous job before
     * starting a new one, and applyStopLevel cancels it as well.
     */
    public Job historyJob;
    /**
     * The lot-size job from applyStopLevel; each new call cancels the previous one.
     */
    public Job stopLevelJob;
    /**
     * The levels job that scheduleUpdate cancels and replaces on each call.
     */
    public Job levelsJob;

    /**
     * Null until selectSymbol finds the symbol. updateExpiration, updateAllowedTypes,
     * updateFillPolicies and startHistoryLoad return early while it is null.
     */
    public SymbolInfo symbolInfo;

    public TradeController(Context context, RequoteHandler themeSource) {
        // themeSource is passed on to InstantTimeout. A null throws before any field is set or any
        // listener is registered.
        if (themeSource == null) {
            throw new NullPointerException();
        }
        TradeHelper tradeHelper1 = new TradeHelper((byte) 0);
        this.context = context;
        this.tradeHelper = tradeHelper1;
        CoroutineScope scopeImpl = CoroutineScopeKt.MainScope();
        this.scope = scopeImpl;
        // Both volume modes are offered at first; setOrderType falls back to LOTS when margin mode
        // is not available for the chosen type.
        List volumeModes = ListUtils.asList(new VolumeMode[] {
            VolumeMode.LOTS,
            VolumeMode.MARGIN
        });
        // Placeholder state, so the flow has a value before any symbol is chosen. selectSymbol
        // later copies the symbol, prices, volume limits and account values over it.
        TradeDialogState initialState = new TradeDialogState(
            0L,
            "",
            EmptyItemList.INSTANCE,
            "",
            5,
            0.00001,
            0.00001,
            1.0,
            OrderType.NONE,
            OrderType.NONE,
            EmptyItemList.INSTANCE,
            EmptyItemList.INSTANCE,
            EmptyItemList.INSTANCE,
            0L,
            0L,
            0L,
            0L,
            2,
            VolumeMode.LOTS,
            volumeModes,
            0L,
            0L,
            0.0,
            0.0,
            0.0,
            0.0,
            0.0,
            0.0,
            0.0,
            0,
            0.0,
            0,
            0.0,
            0.0,
            new PriceValue(0.0),
            new PriceValue(0.0),
            StopsMode.PRICE,
            null,
            0,
            100,
            true,
            true,
            0.0,
            0.0,
            null,
            null,
            0,
            FillMode.FOK,
            EmptyItemList.INSTANCE,
            ZeroIntSingleton.INSTANCE,
            EmptyItemList.INSTANCE,
            "",
            null,
            null,
            0L,
            EmptyItemList.INSTANCE,
            "USD",
            2,
            null,
            null,
            null,
            EmptyState.INSTANCE,
            false,
            ActionSwitchMode.INITIAL,
            false,
            false,
            true,
            false,
            false,
            false
        );
        // state and stateSource must be the same flow. The use cases below receive it, which is
        // why they are built only after it.
        VersionState stateFlow = StateFlowFactory.create(initialState);
        this.state = stateFlow;
        this.stateSource = new VersionFlow(stateFlow);
        Channel eventChannel = ChannelKt.Channel(0, BufferOverflow.SUSPEND, null);
        this.eventFlow = eventChannel;
        // The channel has to exist first, because eventState is only a flow over it and holds no
        // events of its own.
        this.eventState = new FlowDelegate(FlowKt.receiveAsFlow(eventChannel), null);
        TradeSettings tradeSettings = new TradeSettings(context);
        InstantTimeout listener2 = new InstantTimeout(context, scopeImpl, themeSource);
        this.settings = tradeSettings;
        this.instantTimeout = listener2;
        // The price calculator is passed into Builder, so it must be built first. All of them
        // share tradeHelper1, stateFlow and tradeSettings, so they see and edit one state.
        NewOrderUseCase newOrderUseCase = new NewOrderUseCase(tradeHelper1, stateFlow, tradeSettings);
        this.priceCalculator = newOrderUseCase;
        this.tradeActions = new Builder(tradeHelper1, stateFlow, tradeSettings, listener2, newOrderUseCase);
        this.chartSync = new PendingRequestState(tradeHelper1, scopeImpl, stateFlow);
        // Each debouncer runs a MarginCalcCoroutine bound to this controller, and the byte picks
        // which variant. All three run in the main scope, so cancelling the scope also cancels
        // their pending work.
        MarginCalcCoroutine marginAction = new MarginCalcCoroutine(this, null, (byte) 0);
        this.updateDebouncer = new Debouncer(scopeImpl, 200L, marginAction);
        MarginCalcCoroutine stopLossAction = new MarginCalcCoroutine(this, null, (byte) 1);
        this.quickDebouncer = new Debouncer(scopeImpl, 100L, stopLossAction);
        MarginCalcCoroutine refreshAction = new MarginCalcCoroutine(this, null, (byte) 2);
        this.levelDebouncer = new Debouncer(scopeImpl, 200L, refreshAction);
        // The listeners are created before any subscription, so no topic can be registered with a
        // null subscriber.
        this.marketListener = new EventSubscriber(this, (byte) 0);
        this.quoteListener = new EventSubscriber(this, (byte) 1);
        this.accountListener = new EventSubscriber(this, (byte) 2);
        this.orderListener = new EventSubscriber(this, (byte) 3);
        this.positionListener = new EventSubscriber(this, (byte) 4);
        this.terminalListener = new EventSubscriber(this, (byte) 5);
        // The subscriptions go live while the controller is still being built, so events may reach
        // the listeners before the constructor returns. onDetached removes the same six topic and
        // listener pairs.
        Publisher.subscribe(19, this.quoteListener);
        Publisher.subscribe(1004, this.marketListener);
        Publisher.subscribe(3000, this.accountListener);
        Publisher.subscribe(4001, this.orderListener);
        Publisher.subscribe(1030, this.positionListener);
        Publisher.subscribe(1, this.terminalListener);
        // Launches a TradeActionCoroutine variant straight away on the main scope's own
        // dispatcher, so its work starts as soon as the controller exists.
        CoroutineBuilders.createCoroutineDefault(scopeImpl, null, null, new TradeActionCoroutine(this, null, (byte) 1), 3);
    }

    /**
     * Rebuilds the expiration choices from the symbol's tradeTimeFlags, and keeps the current
     * choice only if its kind is still offered.
     */
    public void updateExpiration() {
        SymbolInfo info = this.symbolInfo;
        if (info == null) {
            return;
        }
        VersionState stateFlow = this.state;
        TradeDialogState current = (TradeDialogState) stateFlow.getValue();
        OrderType orderType = current.action;
        BaseZeroProvider expiration = current.timeMode;
        // Expiration only applies to pending orders and to modifying or deleting them
        if (!orderType.isPending() && orderType != OrderType.MODIFY_ORDER && orderType != OrderType.DELETE_ORDER) {
            while (true) {
                Object value = stateFlow.getValue();
                // Any other action gets no expiration list. The choice becomes ZeroIntSingleton
                // and the options an empty list, in the same argument slots where the branch below
                // writes desired and availableOptions.
                TradeDialogState updated = TradeDialogState.copy((TradeDialogState) value, 0L, null, null, null, 0, 0.0, 0.0, 0.0, null, null, null, null, null, 0L, 0L, 0L, 0L, 0, null, 0L, 0L, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0, 0.0, 0, 0.0, 0.0, null, null, null, null, 0, 0, false, false, 0.0, 0.0, null, null, 0, null, null, ZeroIntSingleton.INSTANCE, EmptyItemList.INSTANCE, null, null, null, 0L, null, null, 0, null, null, null, null, false, null, false, false, false, false, false, -1, -393217, 63);
                if (stateFlow.compareAndSet(value, updated)) {
                    return;
                }
            }
        }
        ActionSource options = ListUtils.newActionSource();
        int timeFlags = info.tradeTimeFlags;
        // Each of bits 1, 2, 4 and 8 adds one mode, in that order. For example, flags 5 (bits 1
        // and 4) offer ZeroIntSingleton and then SpecifiedTimeMode(0).
        if ((timeFlags & 1) != 0) {
            options.add(ZeroIntSingleton.INSTANCE);
        }
        if ((info.tradeTimeFlags & 2) != 0) {
            options.add(new DayTimeMode(0L));
        }
        if ((info.tradeTimeFlags & 4) != 0) {
            options.add(new SpecifiedTimeMode(0L));
        }
        if ((info.tradeTimeFlags & 8) != 0) {
            options.add(new SpecifiedDayTimeMode(0L));
        }
        ActionSource availableOptions = ListUtils.copyOf(options);
        boolean hasSameType = false;
        if (!availableOptions.isEmpty()) {
            ListIterator iterator = availableOptions.listIterator(0);
            while (iterator.hasNext()) {
                // The match is on class, not on equality. The offered modes carry 0, while the
                // current choice may carry a chosen value, so a DayTimeMode holding a set time
                // still matches DayTimeMode(0) and is kept with that value.
                if (((BaseZeroProvider) iterator.next()).getClass() == expiration.getClass()) {
                    hasSameType = true;
                    break;
                }
            }
        }
        // hasSameType and availableOptions were computed once, from the snapshot read above, so a
        // retry writes the same choice again.
        while (true) {
            Object value = stateFlow.getValue();
            TradeDialogState state = (TradeDialogState) value;
            BaseZeroProvider desired;
            if (hasSameType) {
                desired = expiration;
            } else {
                // If the current kind is no longer offered, the first offered mode is chosen. With
                // no flag bits set, the choice is ZeroIntSingleton over an empty list.
                BaseZeroProvider value1 = (BaseZeroProvider) CollectionUtils.firstOrNull(availableOptions);
                desired = value1 == null ? ZeroIntSingleton.INSTANCE : value1;
            }
            TradeDialogState updated = TradeDialogState.copy(
                state,
                0L,
                null,
                null,
                null,
                0,
                0.0,
                0.0,
                0.0,
                null,
                null,
                null,
                null,
                null,
                0L,
                0L,
                0L,
                0L,
                0,
                null,
                0L,
                0L,
                0.0,
                0.0,
                0.0,
                0.0,
                0.0,
                0.0,
                0.0,
                0,
                0.0,
                0,
                0.0,
                0.0,
                null,
                null,
                null,
                null,
                0,
                0,
                false,
                false,
                0.0,
                0.0,
                null,
                null,
                0,
                null,
                null,
                desired,
                availableOptions,
                null,
                null,
                null,
                0L,
                null,
                null,
                0,
                null,
                null,
                null,
                null,
                false,
                null,
                false,
                false,
                false,
                false,
                false,
                -1,
                -393217,
                63
            );
            if (stateFlow.compareAndSet(value, updated)) {
                return;
            }
        }
    }

    public void updateTradeAllowed() {
        VersionState stateFlow = this.state;
        while (true) {
            Object value = stateFlow.getValue();
            TradeDialogState state = (TradeDialogState) value;
            Terminal terminalTools = Terminal.getInstance();
            // Trading counts as allowed only when the terminal instance exists, reports trading
            // allowed and has a network status equal to 4. The terminal is asked again on each
            // retry.
            boolean tradeAllowed = terminalTools != null && terminalTools.tradeAllowed() && terminalTools.network.networkConnectionStatus() == 4;
            TradeDialogState updated = TradeDialogState.copy(
                state,
                0L,
                null,
                null,
                null,
                0,
                0.0,
                0.0,
                0.0,
                null,
                null,
                null,
                null,
                null,
                0L,
                0L,
                0L,
                0L,
                0,
                null,
                0L,
                0L,
                0.0,
                0.0,
                0.0,
                0.0,
                0.0,
                0.0,
                0.0,
                0,
                0.0,
                0,
                0.0,
                0.0,
                null,
                null,
                null,
                null,
                0,
                0,
                false,
                false,
                0.0,
                0.0,
                null,
                null,
                0,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                0L,
                null,
                null,
                0,
                null,
                null,
                null,
                null,
                false,
                null,
                false,
                tradeAllowed,
                false,
                false,
                false,
                -1,
                -1,
                59
            );
            if (stateFlow.compareAndSet(value, updated)) {
                return;
            }
        }
    }

    /**
     * Loads history for the selected symbol on the default dispatcher. With no symbol selected,
     * the call does nothing and leaves any running load alone.
     */
    public void startHistoryLoad(long offset, boolean direction) {
        SymbolInfo info = this.symbolInfo;
        if (info == null) {
            return;
        }
        Job activeJob = this.historyJob;
        if (activeJob != null) {
            // The earlier load is cancelled so that only the most recent offset and direction go
            // on loading.
            activeJob.cancel(null);
        }
        DefaultDispatcher dispatcher = Dispatchers2.DEFAULT;
        HistoryCoroutine historyAction = new HistoryCoroutine(this, offset, info, direction, null);
        Job job = CoroutineBuilders.createCoroutineDefault(this.scope, dispatcher, null, historyAction, 2);
        this.historyJob = job;
    }

    /**
     * Starts the lot-size coroutine for a price. History loading, any earlier lot-size run and the
     * update debouncer's pending run are cancelled first, so none of them is left running next to
     * the new computation.
     */
    public void applyStopLevel(double price) {
        Job historyJob = this.historyJob;
        if (historyJob != null) {
            historyJob.cancel(null);
        }
        Job currentJob = this.stopLevelJob;
        if (currentJob != null) {
            currentJob.cancel(null);
        }
        Debouncer debouncer = this.updateDebouncer;
        Job debounceJob = debouncer.job;
        if (debounceJob != null) {
            debounceJob.cancel(null);
        }
        // The debouncer's job slot is cleared as well as cancelled, so it holds no reference to
        // the cancelled job.
        debouncer.job = null;
        DefaultDispatcher dispatcher = Dispatchers2.DEFAULT;
        LotSizeCoroutine stopLevelAction = new LotSizeCoroutine(this, price, null);
        Job job = CoroutineBuilders.createCoroutineDefault(this.scope, dispatcher, null, stopLevelAction, 2);
        this.stopLevelJob = job;
    }

    public void resetOrderState() {
        // The timeouts are cleared before the state write, so by the time the state changes, no
        // timeout from the previous order remains.
        this.instantTimeout.clear();
        VersionState stateFlow = this.state;
        // Writes the state with only the field its mask selects reset, and retries the
        // compare-and-set until no other write got in between.
        while (true) {
            Object value = stateFlow.getValue();
            TradeDialogState state = (TradeDialogState) value;
            TradeDialogState updated = TradeDialogState.copy(
                state,
                0L,
                null,
                null,
                null,
                0,
                0.0,
                0.0,
                0.0,
                null,
                null,
                null,
                null,
                null,
                0L,
                0L,
                0L,
                0L,
                0,
                null,
                0L,
                0L,
                0.0,
                0.0,
                0.0,
                0.0,
                0.0,
                0.0,
                0.0,
                0,
                0.0,
                0,
                0.0,
                0.0,
                null,
                null,
                null,
                null,
                0,
                0,
                false,
                false,
                0.0,
                0.0,
                null,
                null,
                0,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                0L,
                null,
                null,
                0,
                null,
                null,
                null,
                null,
                false,
                null,
                false,
                false,
                false,
                false,
                false,
                -1,
                -67108865,
                63
            );
            if (stateFlow.compareAndSet(value, updated)) {
                return;
            }
        }
    }

    /**
     * Resets the order inputs: the volume is snapped to the step, both levels become
     * PriceValue(0.0) in PRICE mode, the deviation comes from preferences (0 when unset), the fill
     * mode becomes FOK and the expiration ZeroIntSingleton. setOrderType calls it when the
     * execution kind changes.
     */
    public void applyDeviation() {
        VersionState stateFlow = this.state;
        // The volume is snapped once, from the state read before the loop, so a retry writes that
        // same snapped value.
        long stepVolume = roundToStep(((TradeDialogState) stateFlow.getValue()).volume);
        while (true) {
            Object value = stateFlow.getValue();
            TradeDialogState state = (TradeDialogState) value;
            // Fresh PriceValue objects are made on each attempt, so a retry never reuses objects
            // from a failed write.
            PriceValue stopLossPrice = new PriceValue(0.0);
            PriceValue takeProfit = new PriceValue(0.0);
            // Preferences are read inside the loop, so a retry picks up the latest saved
            // deviation.
            int deviationValue = this.settings.preferences.getInt("deviation", 0);
            TradeDialogState updated = TradeDialogState.copy(
                state,
                0L,
                null,
                null,
                null,
                0,
                0.0,
                0.0,
                0.0,
                null,
                null,
                null,
                null,
                null,
                stepVolume,
                0L,
                0L,
                0L,
                0,
                null,
                0L,
                0L,
                0.0,
                0.0,
                0.0,
                0.0,
                0.0,
                0.0,
                0.0,
                0,
                0.0,
                0,
                0.0,
                0.0,
                stopLossPrice,
                takeProfit,
                StopsMode.PRICE,
                null,
                0,
                0,
                false,
                false,
                0.0,
                0.0,
                null,
                null,
                deviationValue,
                FillMode.FOK,
                null,
                ZeroIntSingleton.INSTANCE,
                null,
                "",
                null,
                null,
                0L,
                null,
                null,
                0,
                null,
                null,
                null,
                null,
                false,
                null,
                false,
                false,
                false,
                false,
                false,
                -29368321,
                -407567424,
                63
            );
            if (stateFlow.compareAndSet(value, updated)) {
                return;
            }
        }
    }

    public void exitTradeMode() {
        // getClass() here only makes a null chartSync throw before the chart is touched; the
        // static Chart calls do not use it.
        this.chartSync.getClass();
        int chartId = Chart.getSelectedChart();
        // The exit is skipped when the selected chart is not in trade mode. The coroutine below is
        // launched either way.
        if (Chart.isTradeMode(chartId)) {
            Chart.exitTradeMode(chartId);
        }
        // The follow-up TradeActionCoroutine variant runs on the main scope's own dispatcher, not
        // on the default one.
        TradeActionCoroutine action = new TradeActionCoroutine(this, null, (byte) 3);
        CoroutineBuilders.createCoroutineDefault(this.scope, null, null, action, 3);
    }

    /**
     * Truncates a volume down to a multiple of volumeStep, then keeps the result within the volume
     * limits.
     */
    public long roundToStep(long v) {
        TradeDialogState state = (TradeDialogState) this.state.getValue();
        Long volumeStep = state.volumeStep;
        // A step of 0 or less would divide by zero, so the step falls back to 1 and the volume is
        // left unsnapped.
        if (volumeStep.longValue() <= 0L) {
            volumeStep = null;
        }
        long stepValue = volumeStep != null ? volumeStep.longValue() : 1L;
        // Integer division truncates. With a step of 100, 250 becomes 200 and 50 becomes 0.
        long rounded = (v / stepValue) * stepValue;
        long minimum = state.getVolumeMinLimit();
        PositionRecord2 currentPosition = state.position;
        // With an open position the cap is that position's volume, otherwise volumeMax, so closing
        // a position never asks for more than it holds.
        long maximum = currentPosition != null ? currentPosition.volume : state.volumeMax;
        // Clamping needs a positive cap that is not below the minimum. For example, with min 100
        // and max 1000, 0 becomes 100 and 5000 becomes 1000.
        if (maximum > 0 && minimum <= maximum) {
            return IntRanges.clamp(rounded, minimum, maximum);
        }
        // With no usable cap only the minimum applies. With max 0 and min 100, 30 becomes 100 and
        // 5000 stays 5000.
        return rounded < minimum ? minimum : rounded;
    }

    /**
     * Stores the volume snapped by roundToStep. With recalcMargin the margin for the new volume is
     * recalculated once the update debouncer settles; a volume derived from a margin passes false.
     */
    public void setVolume(long volume, boolean recalcMargin) {
        // The snap uses the state as it is at call time, before the loop, so all retries store the
        // same stepVolume.
        long stepVolume = roundToStep(volume);
        VersionState stateFlow = this.state;
        while (true) {
            Object value = stateFlow.getValue();
            TradeDialogState updated = TradeDialogState.copy((TradeDialogState) value,
                    0L, null, null, null, 0, 0.0, 0.0, 0.0, null, null, null, null, null, stepVolume, 0L, 0L, 0L, 0, null, 0L, 0L, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0, 0.0, 0, 0.0, 0.0, null, null, null, null, 0, 0, false, false, 0.0, 0.0, null, null, 0, null, null, null, null, null, null, null, 0L, null, null, 0, null, null, null, null, false, null, false, false, false, false, false, -8193, -1, 63);
            if (stateFlow.compareAndSet(value, updated)) {
                break;
            }
        }
        if (recalcMargin) {
            this.updateDebouncer.trigger();
        }
        // Validation is restarted after every volume change, whether or not the margin is
        // recalculated.
        scheduleValidation(false);
    }

    /**
     * Stores the margin asked for in margin volume mode. The quick debouncer then clamps it to the
     * margins of the volume limits and derives the volume from it.
     */
    public void setMargin(double margin) {
        VersionState stateFlow = this.state;
        while (true) {
            Object value = stateFlow.getValue();
            TradeDialogState updated = TradeDialogState.copy((TradeDialogState) value,
                    0L, null, null, null, 0, 0.0, 0.0, 0.0, null, null, null, null, null, 0L, 0L, 0L, 0L, 0, null, 0L, 0L, margin, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0, 0.0, 0, 0.0, 0.0, null, null, null, null, 0, 0, false, false, 0.0, 0.0, null, null, 0, null, null, null, null, null, null, null, 0L, null, null, 0, null, null, null, null, false, null, false, false, false, false, false, -4194305, -1, 63);
            if (stateFlow.compareAndSet(value, updated)) {
                break;
            }
        }
        // The volume is derived later by the quick debouncer. Straight after this call, the state
        // holds the new margin next to the old volume.
        this.quickDebouncer.trigger();
        scheduleValidation(false);
    }

    /**
     * Asks the selected chart for an order type's initial prices. It takes the open price for a
     * pending type and the close price for a stop-limit type, and gives 0.0 for any part that does
     * not apply. A pending type that is not stop-limit gives (open price, 0.0).
     */
    public Pair getChartPrices(OrderType actionType) {
        // getClass() only makes a null chartSync throw; the prices come from the static Chart
        // calls.
        this.chartSync.getClass();
        int chartId = Chart.getSelectedChart();
        int actionId = actionType.getCode();
        double entryPrice = actionType.isPending() ? Chart.getInitialOpenPrice(chartId, actionId) : 0.0;
        double stopPrice = actionType.isStopLimit() ? Chart.getInitialClosePrice(chartId, actionId) : 0.0;
        Double entryValue = entryPrice;
        Double stopValue = stopPrice;
        // Both values are boxed into a Pair, and callers unbox them through Number.
        return new Pair(entryValue, stopValue);
    }

    public void startAction(ResultCodeMessages action) {
        // Each call launches a new start coroutine on the default dispatcher, without cancelling
        // any earlier one.
        StartActionCoroutine actionAction = new StartActionCoroutine(this, action, null, (byte) 6);
        CoroutineBuilders.createCoroutineDefault(this.scope, Dispatchers2.DEFAULT, null, actionAction, 2);
    }

    /**
     * Flushes the update and quick debouncers, recomputes the levels, then flushes the level
     * debouncer. updateLevels already schedules an update, so the final scheduleUpdate cancels
     * that job and starts one more.
     */
    public void refreshAll() {
        this.updateDebouncer.flush();
        this.quickDebouncer.flush();
        updateLevels();
        flushLevelUpdate();
        scheduleUpdate();
    }

    public void flushLevelUpdate() {
        this.levelDebouncer.flush();
    }

    /**
     * Recomputes the two stop prices from the current action's price and stores them, then
     * restarts the levels job.
     */
    public void updateLevels() {
        NewOrderUseCase orderUseCase = this.priceCalculator;
        VersionState calcFlow = (VersionState) orderUseCase.target;
        TradeDialogState dialogState = (TradeDialogState) calcFlow.getValue();
        boolean actionFlag = dialogState.isActionTradable();
        // The stop loss and take profit prices for the current action's price; 0.0 means no stop.
        Pair prices = orderUseCase.calculateStops(dialogState.getPriceForAction(actionFlag), actionFlag);
        // The pair is computed once, from the snapshot read above, so a retry writes the same two
        // prices onto the newer state.
        double entryPrice = ((Number) prices.getFirst()).doubleValue();
        double stopPrice = ((Number) prices.getSecond()).doubleValue();
        while (true) {
            Object current = calcFlow.getValue();
            TradeDialogState state = (TradeDialogState) current;
            TradeDialogState updated = TradeDialogState.copy(
                state,
                0L,
                null,
                null,
                null,
                0,
                0.0,
                0.0,
                0.0,
                null,
                null,
                null,
                null,
                null,
                0L,
                0L,
                0L,
                0L,
                0,
                null,
                0L,
                0L,
                0.0,
                0.0,
                0.0,
                0.0,
                0.0,
                0.0,
                0.0,
                0,
                0.0,
                0,
                0.0,
                0.0,
                null,
                null,
                null,
                null,
                0,
                0,
                false,
                false,
                entryPrice,
                stopPrice,
                null,
                null,
                0,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                0L,
                null,
                null,
                0,
                null,
                null,
                null,
                null,
                false,
                null,
                false,
                false,
                false,
                false,
                false,
                -1,
                -3073,
                63
            );
            if (calcFlow.compareAndSet(current, updated)) {
                break;
            }
        }
        // The levels job is restarted after every recomputation, so any work that follows it sees
        // the new stop prices.
        scheduleUpdate();
    }

    /**
     * A level was dropped on the dialog's tick chart: the levels are worked out again from the
     * prices it set.
     */
    public void validateLevels() {
        updateLevels();
    }

    /**
     * Runs the pending level refresh at once, so the dialog's controls show the dropped level
     * without waiting for the debouncer.
     */
    public void updateControls() {
        flushLevelUpdate();
    }

    /**
     * Starts or ends editing levels on the dialog's tick chart. While it lasts no chart order is
     * built (PendingRequestState.active); at its end one is built from the final values.
     */
    public void setChartEditing(boolean editing) {
        this.chartSync.active = editing;
        if (!editing) {
            scheduleValidation(false);
        }
    }

    /**
     * Keeps a single levels job. Calls from updateLevels, refreshAll, applyStopLoss,
     * applyTakeProfit and setExpiration each cancel the previous run, so a burst of calls ends
     * with one live run.
     */
    public void scheduleUpdate() {
        Job currentJob = this.levelsJob;
        if (currentJob != null) {
            currentJob.cancel(null);
        }
        DefaultDispatcher dispatcher = Dispatchers2.DEFAULT;
        PositionSyncCoroutine levelSyncAction = new PositionSyncCoroutine(this, null, (byte) 2);
        Job job = CoroutineBuilders.createCoroutineDefault(this.scope, dispatcher, null, levelSyncAction, 2);
        this.levelsJob = job;
    }

    public void notifyClose(OrderAction info) {
        // The close notice runs on the main scope's own dispatcher. Nothing here cancels it except
        // onDetached cancelling the scope.
        NotifyCloseCoroutine closeAction = new NotifyCloseCoroutine(this, info, null, (byte) 22);
        CoroutineBuilders.createCoroutineDefault(this.scope, null, null, closeAction, 3);
    }

    /**
     * Logs the error to the journal, stores it in the state and sends a ShowMessage with its
     * description. The second argument is the continuation handed to send. While the rendezvous
     * send waits for the dialog, COROUTINE_SUSPENDED is returned so the caller waits too;
     * otherwise Unit is returned.
     */
    public Object onTradeEvent(TradeError e, TypedRecordBase typedRecordBase) {
        Journal.add("Trade Dialog", e.getDescription());
        VersionState stateFlow = this.state;
        while (true) {
            Object value = stateFlow.getValue();
            TradeDialogState state = (TradeDialogState) value;
            // The error object itself goes into the state, so the dialog can show it even if the
            // message event is never collected.
            TradeDialogState updated = TradeDialogState.copy(
                state,
                0L,
                null,
                null,
                null,
                0,
                0.0,
                0.0,
                0.0,
                null,
                null,
                null,
                null,
                null,
                0L,
                0L,
                0L,
                0L,
                0,
                null,
                0L,
                0L,
                0.0,
                0.0,
                0.0,
                0.0,
                0.0,
                0.0,
                0.0,
                0,
                0.0,
                0,
                0.0,
                0.0,
                null,
                null,
                null,
                null,
                0,
                0,
                false,
                false,
                0.0,
                0.0,
                null,
                null,
                0,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                0L,
                null,
                null,
                0,
                null,
                e,
                null,
                null,
                false,
                null,
                false,
                false,
                false,
                false,
                false,
                -1,
                -134217729,
                63
            );
            if (stateFlow.compareAndSet(value, updated)) {
                break;
            }
        }
        TradeDialogEvent.ShowMessage tradeEventRecord = new TradeDialogEvent.ShowMessage(e.getDescription());
        Channel channel = this.eventFlow;
        // send cannot finish until a collector of getEvents takes the event, because the channel
        // has no buffer.
        Object objEmit = channel.send(tradeEventRecord, typedRecordBase);
        return objEmit == CoroutineSingletons.COROUTINE_SUSPENDED ? objEmit : Unit.INSTANCE;
    }

    /**
     * Turns a level dropped at newPrice into a StopLossInfo in the current stops mode, and stores
     * it as the stop loss (ordinal 0) or take profit (ordinal 1). Any other level type is logged
     * and leaves the state unchanged.
     */
    public void moveLevel(double newPrice, OrderLevelType levelType) {
        NewOrderUseCase useCase = this.priceCalculator;
        useCase.getClass();
        VersionState stateFlow = (VersionState) useCase.target;
        TradeDialogState dialogState = (TradeDialogState) stateFlow.getValue();
        boolean isSell = dialogState.isActionTradable();
        double actionPrice = dialogState.getPriceForAction(isSell);
        // The action price and the flag passed to buildLevel come from one snapshot, so the level
        // is built against a consistent price and side.
        StopLossInfo levelInfo = useCase.buildLevel(new PriceValue(newPrice), dialogState.stopsMode, actionPrice, levelType, isSell);
        // An AbsoluteStop that is set while the pips lock holds a ratio goes through the use case's
        // place methods. Every other level is written straight into the stop-loss or take-profit slot.
        if (dialogState.pipsRatio != null && levelInfo instanceof AbsoluteStop && !levelInfo.isUnset()) {
            // In this branch ordinal 0 goes to placeLevel and ordinal 1 to placeLevelAlt, the same
            // pairing that applyLevel and applyLevelAlt use.
            int levelConfig = levelType.ordinal();
            if (levelConfig != 0) {
                if (levelConfig != 1) {
                    Logger3.log();
                    return;
                }
                useCase.placeLevelAlt(levelInfo);
            } else {
                useCase.placeLevel(levelInfo);
            }
        } else {
            int levelConfig = levelType.ordinal();
            if (levelConfig != 0) {
                if (levelConfig != 1) {
                    Logger3.log();
                    return;
                }
                while (true) {
                    Object takeProfit = stateFlow.getValue();
                    // levelInfo goes into the take-profit slot, the same slot adjustLevel reads as
                    // takeProfit.
                    TradeDialogState updated = TradeDialogState.copy(
                        (TradeDialogState) takeProfit, 0L, null, null, null, 0, 0.0, 0.0, 0.0, null, null, null, null, null, 0L, 0L, 0L, 0L, 0, null, 0L, 0L, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0, 0.0, 0, 0.0, 0.0, null, levelInfo, null, null, 0, 0, false, false, 0.0, 0.0, null, null, 0, null, null, null, null, null, null, null, 0L, null, null, 0, null, null, null, null, false, null, false, false, false, false, false, -1, -9, 63
                    );
                    if (stateFlow.compareAndSet(takeProfit, updated)) {
                        break;
                    }
                }
            } else {
                while (true) {
                    Object stopLoss = stateFlow.getValue();
                    // levelInfo goes into the stop-loss slot, one argument before the take-profit
                    // slot.
                    TradeDialogState updated = TradeDialogState.copy(
                        (TradeDialogState) stopLoss, 0L, null, null, null, 0, 0.0, 0.0, 0.0, null, null, null, null, null, 0L, 0L, 0L, 0L, 0, null, 0L, 0L, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0, 0.0, 0, 0.0, 0.0, levelInfo, null, null, null, 0, 0, false, false, 0.0, 0.0, null, null, 0, null, null, null, null, null, null, null, 0L, null, null, 0, null, null, null, null, false, null, false, false, false, false, false, -1, -5, 63
                    );
                    if (stateFlow.compareAndSet(stopLoss, updated)) {
                        break;
                    }
                }
            }
        }
        // An unknown level type returned above, so only a stored level gets its stop prices
        // recomputed and the level debouncer flushed.
        updateLevels();
        flushLevelUpdate();
    }

    /**
     * Toggles one level: an unset level gets a value, and a set level is reset to PriceValue(0.0).
     * Then the stop prices are recomputed, the level debouncer is flushed and validation is
     * restarted.
     */
    public void adjustLevel(OrderLevelType levelType, boolean isTakeProfit) {
        NewOrderUseCase useCase = this.priceCalculator;
        useCase.getClass();
        VersionState stateFlow = (VersionState) useCase.target;
        while (true) {
            Object value1 = stateFlow.getValue();
            TradeDialogState value = (TradeDialogState) value1;
            // This first write changes only what its masks select. It runs before the state is
            // read below, so those reads already see it.
            TradeDialogState updated = TradeDialogState.copy(
                value, 0L, null, null, null, 0, 0.0, 0.0, 0.0, null, null, null, null, null, 0L, 0L, 0L, 0L, 0, null, 0L, 0L, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0, 0.0, 0, 0.0, 0.0, null, null, null, null, 0, 0, false, false, 0.0, 0.0, null, null, 0, null, null, null, null, null, null, null, 0L, null, null, 0, null, null, null, null, false, null, false, false, false, false, false, -1, -1, 61
            );
            if (stateFlow.compareAndSet(value1, updated)) {
                break;
            }
        }
        TradeDialogState dialogState = (TradeDialogState) stateFlow.getValue();
        boolean levelIsUnset;
        int checkClose = levelType.ordinal();
        // Ordinal 1 checks the take profit and ordinal 0 the stop loss. Any other ordinal is
        // logged and returns, after the first write has already been applied.
        if (checkClose != 0) {
            if (checkClose != 1) {
                Logger3.log();
                return;
            }
            levelIsUnset = dialogState.takeProfit.isUnset();
        } else {
            levelIsUnset = dialogState.stopLoss.isUnset();
        }
        // When isTakeProfit is set and both levels are unset, the use case clears and resets its
        // levels. The state is then read again, so the rest of the method works from the reset
        // values.
        if (isTakeProfit && levelIsUnset && dialogState.stopLoss.isUnset() && dialogState.takeProfit.isUnset()) {
            useCase.clearLevels();
            useCase.resetLevels();
            dialogState = (TradeDialogState) stateFlow.getValue();
        }
        boolean actionIsBuy = dialogState.isActionTradable();
        int stopsDelta = dialogState.stopsDelta;
        double actionPrice = dialogState.getPriceForAction(actionIsBuy);
        TradeDialogState state = (TradeDialogState) stateFlow.getValue();
        // For example, with point 0.00001, bid 1.10000 and ask 1.10012, the spread is 0.00012.
        // That gives 100 points = 0.001 and ten spreads = 0.0012, so the delta is 0.0012, and a
        // tick of 0.00001 does not raise it.
        double baseDelta = Math.abs(state.ask - state.bid);
        double pointValue = state.point;
        Double pointValue2 = pointValue;
        // A point that is zero, negative or NaN falls back to 0.00001, and a tick that is not
        // positive falls back to the point, so the delta is never built from a bad unit.
        if (!(pointValue > 0.0)) {
            pointValue2 = null;
        }
        double pointPrice = pointValue2 != null ? pointValue2.doubleValue() : 0.00001;
        double tickValue = state.tickSize;
        Double tickValue1 = tickValue;
        if (!(tickValue > 0.0)) {
            tickValue1 = null;
        }
        double tickPrice = tickValue1 != null ? tickValue1.doubleValue() : pointPrice;
        // Default distance of a new level from the price: the widest of 100 points, ten spreads and one tick
        double deltaValue = Math.max(pointPrice * 100.0, baseDelta * 10.0);
        double deltaAdjusted = Math.max(deltaValue, tickPrice);
        boolean isBuy = state.isActionTradable();
        // When isActionTradable() is true the offset is positive, which puts a new take profit
        // above the action price and a new stop loss below it. Otherwise both directions flip.
        double deltaValue2 = isBuy ? deltaAdjusted : -deltaAdjusted;
        StopsMode mode = dialogState.stopsMode;
        StopLossInfo newLevel;
        int modeChecked = levelType.ordinal();
        if (modeChecked != 0) {
            if (modeChecked != 1) {
                Logger3.log();
                return;
            }
            if (dialogState.takeProfit.isUnset()) {
                OrderLevelType levelTypeTp = OrderLevelType.TAKE_PROFIT;
                // A level the use case already holds is reused first, then one it creates. Only if
                // that one is unset is a default built from the stops mode: ordinal 0 gives a
                // price offset, 1 an AbsoluteStop of stopsDelta, 2 a PipsStop of the minimum
                // distance, and anything else is logged and returns.
                newLevel = useCase.findLevel(levelTypeTp);
                if (newLevel == null) {
                    newLevel = useCase.createLevel(levelTypeTp);
                    if (newLevel.isUnset()) {
                        int modeResult = mode.ordinal();
                        if (modeResult == 0) {
                            // For example, an action price of 1.10012 with a positive delta of
                            // 0.0012 gives a take profit of 1.10132.
                            newLevel = new PriceValue(actionPrice + deltaValue2);
                        } else if (modeResult == 1) {
                            newLevel = new AbsoluteStop(stopsDelta);
                        } else if (modeResult == 2) {
                            newLevel = new PipsStop(useCase.getMinDistance());
                        } else {
                            Logger3.log();
                            return;
                        }
                    }
                }
                while (true) {
                    Object value2 = stateFlow.getValue();
                    TradeDialogState updated2 = TradeDialogState.copy(
                        (TradeDialogState) value2, 0L, null, null, null, 0, 0.0, 0.0, 0.0, null, null, null, null, null, 0L, 0L, 0L, 0L, 0, null, 0L, 0L, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0, 0.0, 0, 0.0, 0.0, null, newLevel, null, null, 0, 0, false, false, 0.0, 0.0, null, null, 0, null, null, null, null, null, null, null, 0L, null, null, 0, null, null, null, null, false, null, false, false, false, false, false, -1, -9, 63
                    );
                    if (stateFlow.compareAndSet(value2, updated2)) {
                        break;
                    }
                }
            } else {
                while (true) {
                    Object value3 = stateFlow.getValue();
                    // A take profit that is already set is switched off by writing PriceValue(0.0)
                    // into its slot.
                    TradeDialogState updated3 = TradeDialogState.copy(
                        (TradeDialogState) value3, 0L, null, null, null, 0, 0.0, 0.0, 0.0, null, null, null, null, null, 0L, 0L, 0L, 0L, 0, null, 0L, 0L, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0, 0.0, 0, 0.0, 0.0, null, new PriceValue(0.0), null, null, 0, 0, false, false, 0.0, 0.0, null, null, 0, null, null, null, null, null, null, null, 0L, null, null, 0, null, null, null, null, false, null, false, false, false, false, false, -1, -9, 63
                    );
                    if (stateFlow.compareAndSet(value3, updated3)) {
                        break;
                    }
                }
            }
        } else {
            if (dialogState.stopLoss.isUnset()) {
                OrderLevelType levelTypeSl = OrderLevelType.STOP_LOSS;
                newLevel = useCase.findLevel(levelTypeSl);
                if (newLevel == null) {
                    newLevel = useCase.createLevel(levelTypeSl);
                    if (newLevel.isUnset()) {
                        int modeResult = mode.ordinal();
                        if (modeResult == 0) {
                            // The stop loss mirrors the take profit: the offset is subtracted, so
                            // the same example gives 1.09892, and the pips distance is negated
                            // below.
                            newLevel = new PriceValue(actionPrice - deltaValue2);
                        } else if (modeResult == 1) {
                            newLevel = new AbsoluteStop(stopsDelta);
                        } else if (modeResult == 2) {
                            newLevel = new PipsStop(-useCase.getMinDistance());
                        } else {
                            Logger3.log();
                            return;
                        }
                    }
                }
                while (true) {
                    Object current = stateFlow.getValue();
                    TradeDialogState updated4 = TradeDialogState.copy(
                        (TradeDialogState) current, 0L, null, null, null, 0, 0.0, 0.0, 0.0, null, null, null, null, null, 0L, 0L, 0L, 0L, 0, null, 0L, 0L, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0, 0.0, 0, 0.0, 0.0, newLevel, null, null, null, 0, 0, false, false, 0.0, 0.0, null, null, 0, null, null, null, null, null, null, null, 0L, null, null, 0, null, null, null, null, false, null, false, false, false, false, false, -1, -5, 63
                    );
                    if (stateFlow.compareAndSet(current, updated4)) {
                        break;
                    }
                }
            } else {
                while (true) {
                    Object current1 = stateFlow.getValue();
                    // A stop loss that is already set is switched off in the same way, by writing
                    // PriceValue(0.0) into its slot.
                    TradeDialogState updated5 = TradeDialogState.copy(
                        (TradeDialogState) current1, 0L, null, null, null, 0, 0.0, 0.0, 0.0, null, null, null, null, null, 0L, 0L, 0L, 0L, 0, null, 0L, 0L, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0, 0.0, 0, 0.0, 0.0, new PriceValue(0.0), null, null, null, 0, 0, false, false, 0.0, 0.0, null, null, 0, null, null, null, null, null, null, null, 0L, null, null, 0, null, null, null, null, false, null, false, false, false, false, false, -1, -5, 63
                    );
                    if (stateFlow.compareAndSet(current1, updated5)) {
                        break;
                    }
                }
            }
        }
        // Both branches end here, so the new or cleared level is reflected in the stop prices, the
        // level controls and validation.
        updateLevels();
        flushLevelUpdate();
        scheduleValidation(false);
    }

    public void skipConfirmation() {
        // apply() updates the preferences in memory at once and writes them to disk in the
        // background. The state flag below is set as well, so the open dialog does not need to
        // read preferences again.
        settings.preferences.edit().putBoolean("skip_confirm", true).apply();
        VersionState stateFlow = this.state;
        while (true) {
            Object value = stateFlow.getValue();
            TradeDialogState state = (TradeDialogState) value;
            TradeDialogState updated = TradeDialogState.copy(
                state,
                0L,
                null,
                null,
                null,
                0,
                0.0,
                0.0,
                0.0,
                null,
                null,
                null,
                null,
                null,
                0L,
                0L,
                0L,
                0L,
                0,
                null,
                0L,
                0L,
                0.0,
                0.0,
                0.0,
                0.0,
                0.0,
                0.0,
                0.0,
                0,
                0.0,
                0,
                0.0,
                0.0,
                null,
                null,
                null,
                null,
                0,
                0,
                false,
                false,
                0.0,
                0.0,
                null,
                null,
                0,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                0L,
                null,
                null,
                0,
                null,
                null,
                null,
                null,
                false,
                null,
                false,
                false,
                false,
                false,
                true,
                -1,
                -1,
                31
            );
            if (stateFlow.compareAndSet(value, updated)) {
                return;
            }
        }
    }

    /**
     * Switches the dialog to another order type. It resets the inputs when the execution kind
     * changes, picks the prices the new type needs, refreshes the dependent lists and starts the
     * loads the new type uses.
     */
    public void setOrderType(OrderType targetType) {
        VersionState stateFlow = this.state;
        TradeDialogState state = (TradeDialogState) stateFlow.getValue();
        OrderType current2 = state.action;
        // state is the snapshot from before any change. Its action and priceOrder are used below
        // even after applyDeviation and resetOrderState have written newer states.
        double priceStop = state.priceTrigger;
        if (current2 == targetType) {
            return;
        }
        // The kind differs when exactly one of the two types is instant, or exactly one is
        // pending. For example, from a pending type to an instant one.
        boolean typesDiffer = (current2.isInstantExecution() == targetType.isInstantExecution() && current2.isPending() == targetType.isPending()) ? false : true;
        boolean sameSide = true;
        while (true) {
            Object updated = stateFlow.getValue();
            TradeDialogState stopsDelta = (TradeDialogState) updated;
            // The switch is recorded as MANUAL before anything else is written.
            TradeDialogState updated2 = TradeDialogState.copy(
                stopsDelta, 0L, null, null, null, 0, 0.0, 0.0, 0.0, null, null, null, null, null, 0L, 0L, 0L, 0L, 0, null, 0L, 0L, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0, 0.0, 0, 0.0, 0.0, null, null, null, null, 0, 0, false, false, 0.0, 0.0, null, null, 0, null, null, null, null, null, null, null, 0L, null, null, 0, null, null, null, null, false, ActionSwitchMode.MANUAL, false, false, false, false, false, -2097153, Integer.MAX_VALUE, 63
            );
            if (stateFlow.compareAndSet(updated, updated2)) {
                break;
            }
        }
        // Both resets run only when the kind changes. Between two pending types the volume, levels
        // and fill mode stay as they are.
        if (typesDiffer) {
            applyDeviation();
            resetOrderState();
        }
        // Prices are kept only when switching between pending types on the same side of the market
        if (current2.isPending() && targetType.isPending()) {
            // BUY_LIMIT, SELL_STOP and SELL_STOP_LIMIT form one group and every other pending type
            // the other. So SELL_STOP to BUY_LIMIT keeps the prices, while BUY_LIMIT to BUY_STOP
            // takes new ones from the chart.
            boolean currentBelowMarket = current2 == OrderType.BUY_LIMIT || current2 == OrderType.SELL_STOP || current2 == OrderType.SELL_STOP_LIMIT;
            boolean targetBelowMarket = targetType == OrderType.BUY_LIMIT || targetType == OrderType.SELL_STOP || targetType == OrderType.SELL_STOP_LIMIT;
            if (currentBelowMarket != targetBelowMarket) {
                sameSide = false;
            }
        } else {
            sameSide = false;
        }
        // A pending type on a new side takes the chart's open price, an instant type gets 0.0, and
        // any other case keeps the old snapshot's order price.
        double priceOrder = targetType.isPending() && !sameSide
                ? ((Number) getChartPrices(targetType).getFirst()).doubleValue()
                : targetType.isInstantExecution() ? 0.0 : state.priceOrder;
        // A stop-limit type takes the chart's close price when it has no trigger price yet or the
        // side changed. Other stop-limit cases keep the old trigger, and non-stop-limit types get
        // 0.0.
        if (targetType.isStopLimit() && (priceStop == 0.0 || !sameSide)) {
            priceStop = ((Number) getChartPrices(targetType).getSecond()).doubleValue();
        } else if (!targetType.isStopLimit()) {
            priceStop = 0.0;
        }
        while (true) {
            Object updated3 = stateFlow.getValue();
            TradeDialogState desiredPrice = (TradeDialogState) updated3;
            // The new type goes into two fields at once, together with both prices, in a single
            // write.
            TradeDialogState updated4 = TradeDialogState.copy(
                desiredPrice, 0L, null, null, null, 0, 0.0, 0.0, 0.0, targetType, targetType, null, null, null, 0L, 0L, 0L, 0L, 0, null, 0L, 0L, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0, 0.0, 0, priceOrder, priceStop, null, null, null, null, 0, 0, false, false, 0.0, 0.0, null, null, 0, null, null, null, null, null, null, null, 0L, null, null, 0, null, null, null, null, false, null, false, false, false, false, false, -769, -4, 63
            );
            if (stateFlow.compareAndSet(updated3, updated4)) {
                break;
            }
        }
        // Margin volume mode is dropped for LOTS when the new type does not allow it, so the state
        // never keeps a mode the type cannot use.
        if (!((TradeDialogState) stateFlow.getValue()).isMarginModeAvailable() && ((TradeDialogState) stateFlow.getValue()).volumeMode == VolumeMode.MARGIN) {
            while (true) {
                Object negative = stateFlow.getValue();
                TradeDialogState lots = (TradeDialogState) negative;
                TradeDialogState updated5 = TradeDialogState.copy(
                    lots, 0L, null, null, null, 0, 0.0, 0.0, 0.0, null, null, null, null, null, 0L, 0L, 0L, 0L, 0, VolumeMode.LOTS, 0L, 0L, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0, 0.0, 0, 0.0, 0.0, null, null, null, null, 0, 0, false, false, 0.0, 0.0, null, null, 0, null, null, null, null, null, null, null, 0L, null, null, 0, null, null, null, null, false, null, false, false, false, false, false, -262145, -1, 63
                );
                if (stateFlow.compareAndSet(negative, updated5)) {
                    break;
                }
            }
        }
        // Both methods read state.action, so they must run after the new type has been written.
        // They are no-ops while no symbol is selected.
        updateFillPolicies();
        updateExpiration();
        OrderType bootstrapType = OrderType.DELETE_ORDER;
        CoroutineScope coroutineScope = this.scope;
        // Nothing is launched when switching within the MODIFY_ORDER and DELETE_ORDER pair, or
        // within the MODIFY_POSITION and CLOSE_POSITION pair, because the data those types load is
        // already there.
        if ((current2 != (OrderType.MODIFY_ORDER) && current2 != bootstrapType) || (targetType != (OrderType.MODIFY_ORDER) && targetType != bootstrapType)) {
            OrderType marginType = OrderType.CLOSE_POSITION;
            if ((current2 != (OrderType.MODIFY_POSITION) && current2 != marginType) || (targetType != (OrderType.MODIFY_POSITION) && targetType != marginType)) {
                if (targetType.isInstantExecution() || targetType == (OrderType.MODIFY_POSITION) || targetType == marginType) {
                    // Instant types and the two position types start the position sync on the
                    // default dispatcher, and the two order types start a TradeActionCoroutine
                    // variant.
                    CoroutineBuilders.createCoroutineDefault(coroutineScope, Dispatchers2.DEFAULT, null, new PositionSyncCoroutine(this, null, (byte) 4), 2);
                }
                if (targetType == (OrderType.MODIFY_ORDER) || targetType == bootstrapType) {
                    CoroutineBuilders.createCoroutineDefault(coroutineScope, Dispatchers2.DEFAULT, null, new TradeActionCoroutine(this, null, (byte) 6), 2);
                }
            }
        }
        // CLOSE_BY starts two TradeActionCoroutine variants: one on the default dispatcher and one
        // on the main scope's own dispatcher.
        if (targetType == OrderType.CLOSE_BY) {
            CoroutineBuilders.createCoroutineDefault(coroutineScope, Dispatchers2.DEFAULT, null, new TradeActionCoroutine(this, null, (byte) 7), 2);
            TradeActionCoroutine checkAction = new TradeActionCoroutine(this, null, (byte) 5);
            CoroutineBuilders.createCoroutineDefault(coroutineScope, null, null, checkAction, 3);
        }
        // Pending debounced work is flushed and the levels recomputed for the new type before
        // validation is restarted.
        refreshAll();
        scheduleValidation(false);
    }

    public void updateAllowedTypes() {
        SymbolInfo info = this.symbolInfo;
        if (info == null) {
            return;
        }
        VersionState state2 = this.state;
        TradeDialogState dialogState = (TradeDialogState) state2.getValue();
        OrderType orderType = dialogState.action;
        PositionRecord2 positionRecord = dialogState.position;
        ArrayList arrayList = new ArrayList();
        // tradeExecMode picks at most one market type: 0 gives REQUEST, 1 gives INSTANT, 2 gives
        // MARKET and 3 gives EXCHANGE. Any other value adds nothing.
        if (info.isOrderEnabled(1)) {
            int orderType2 = info.tradeExecMode;
            if (orderType2 == 0) {
                arrayList.add(OrderType.REQUEST);
            } else if (orderType2 == 1) {
                long volumeDelta = info.instantValue;
                // A nonzero instantValue caps instant execution. With instantValue 500 and volume
                // 1000, REQUEST is offered instead of INSTANT; with instantValue 0, INSTANT is
                // always offered.
                if (volumeDelta != 0 && dialogState.volume > volumeDelta) {
                    arrayList.add(OrderType.REQUEST);
                } else {
                    arrayList.add(OrderType.INSTANT);
                }
            } else if (orderType2 != 2) {
                if (orderType2 == 3) {
                    arrayList.add(OrderType.EXCHANGE);
                }
            } else {
                arrayList.add(OrderType.MARKET);
            }
        }
        // CLOSE_BY needs symbol flag 64, an open position, hedging allowed by the terminal, and at
        // least one position returned by getPositions for that position and symbol.
        if (info.isOrderEnabled(64) && positionRecord != null) {
            TerminalTrade tradeTools = Terminal.getInstance();
            if (tradeTools != null && tradeTools.tradeAllowedHedge()) {
                String symbol = dialogState.symbol;
                if (!((Collection) TradeHelper.getPositions(positionRecord.positionId, symbol)).isEmpty()) {
                    arrayList.add(OrderType.CLOSE_BY);
                }
            }
        }
        // An order takes precedence over a position, so a dialog holding both offers only the
        // order actions.
        if (dialogState.order != null) {
            arrayList.add(OrderType.DELETE_ORDER);
            arrayList.add(OrderType.MODIFY_ORDER);
        } else if (positionRecord != null) {
            arrayList.add(OrderType.CLOSE_POSITION);
            arrayList.add(OrderType.MODIFY_POSITION);
        }
        if (info.isOrderEnabled(2)) {
            arrayList.add(OrderType.BUY_LIMIT);
            arrayList.add(OrderType.SELL_LIMIT);
        }
        if (info.isOrderEnabled(4)) {
            arrayList.add(OrderType.BUY_STOP);
            arrayList.add(OrderType.SELL_STOP);
        }
        if (info.isOrderEnabled(8)) {
            arrayList.add(OrderType.BUY_STOP_LIMIT);
            arrayList.add(OrderType.SELL_STOP_LIMIT);
        }
        // allTypes is a sorted copy. The instant and pending lists below are filtered from the
        // unsorted list and keep the order in which the types were added.
        List allTypes = CollectionUtils.sorted(arrayList, new SortOrder2((byte) 19));
        ArrayList instantActions = new ArrayList();
        int size = arrayList.size();
        int pendingIndex = 0;
        int instantIndex = 0;
        while (instantIndex < size) {
            Object element = arrayList.get(instantIndex);
            instantIndex++;
            if (((OrderType) element).isInstantExecution()) {
                instantActions.add(element);
            }
        }
        ArrayList pendingActions = new ArrayList();
        int size1 = arrayList.size();
        while (pendingIndex < size1) {
            Object element = arrayList.get(pendingIndex);
            pendingIndex++;
            if (((OrderType) element).isPending()) {
                pendingActions.add(element);
            }
        }
        OrderType resolvedAction = orderType;
        // The current action is kept if it is still offered. Otherwise the first added type is
        // used, not the first sorted one, and NONE when the list is empty.
        if (!arrayList.contains(orderType)) {
            OrderType orderType4 = (OrderType) CollectionUtils.firstOrNull(arrayList);
            resolvedAction = orderType4 != null ? orderType4 : OrderType.NONE;
        }
        while (true) {
            Object value1 = state2.getValue();
            TradeDialogState dialogState2 = (TradeDialogState) value1;
            TradeDialogState updated = TradeDialogState.copy(
                dialogState2, 0L, null, null, null, 0, 0.0, 0.0, 0.0, resolvedAction, resolvedAction, instantActions, pendingActions, allTypes, 0L, 0L, 0L, 0L, 0, null, 0L, 0L, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0, 0.0, 0, 0.0, 0.0, null, null, null, null, 0, 0, false, false, 0.0, 0.0, null, null, 0, null, null, null, null, null, null, null, 0L, null, null, 0, null, null, null, null, false, null, false, false, false, false, false, -7937, -1, 63
            );
            if (state2.compareAndSet(value1, updated)) {
                return;
            }
        }
    }

    /**
     * Keeps one validation job in chartSync, running in chartSync's own scope on the default
     * dispatcher. Every call in this class passes false.
     */
    public void scheduleValidation(boolean marginUpdate) {
        PendingRequestState pending = this.chartSync;
        Job currentJob = pending.currentResult;
        if (currentJob != null) {
            // The previous validation is cancelled, so a burst of edits ends with one live
            // validation run for the latest state.
            currentJob.cancel(null);
        }
        pending.currentResult = CoroutineBuilders.createCoroutineDefault(pending.scope, Dispatchers2.DEFAULT, null, new ChartUpdateContinuation(marginUpdate, pending, null), 2);
    }

    public void updateFillPolicies() {
        SymbolInfo info = this.symbolInfo;
        if (info == null) {
            return;
        }
        VersionState stateFlow = this.state;
        TradeDialogState dialogState = (TradeDialogState) stateFlow.getValue();
        OrderType action = dialogState.action;
        FillMode currentFill = dialogState.fillMode;
        ActionSource options = ListUtils.newActionSource();
        int execMode = info.tradeExecMode;
        // No fill mode is offered for tradeExecMode 0 or 1, for BUY_STOP and SELL_STOP, or for
        // limit types under tradeExecMode 2.
        if (execMode != 1 && execMode != 0 && action != OrderType.BUY_STOP && action != OrderType.SELL_STOP) {
            boolean limitType = action == OrderType.BUY_LIMIT || action == OrderType.SELL_LIMIT || action == OrderType.BUY_STOP_LIMIT || action == OrderType.SELL_STOP_LIMIT;
            if (!limitType || execMode != 2) {
                // RETURN comes first under tradeExecMode 3. Fill flag bits 1 and 2 then add FOK
                // and IOC, and bit 4 adds BOC only for limit types under tradeExecMode 3. For
                // example, mode 3, flags 3 and BUY_LIMIT give RETURN, FOK, IOC.
                if (execMode == 3) {
                    options.add(FillMode.RETURN);
                }
                if ((info.tradeFillFlags & 1) != 0) {
                    options.add(FillMode.FOK);
                }
                if ((info.tradeFillFlags & 2) != 0) {
                    options.add(FillMode.IOC);
                }
                if ((info.tradeFillFlags & 4) != 0 && info.tradeExecMode == 3 && limitType) {
                    options.add(FillMode.BOC);
                }
            }
        }
        ActionSource availableModes = ListUtils.copyOf(options);
        FillMode result = FillMode.FOK;
        // For a pending resolved action the default is RETURN when it is offered, else the first
        // offered mode, else RETURN again. Otherwise the default is the first offered mode, or FOK
        // when none is offered.
        if (dialogState.getResolvedAction().isPending()) {
            if (!availableModes.contains(FillMode.RETURN)) {
                result = (FillMode) CollectionUtils.firstOrNull(availableModes);
                if (result == null) {
                    result = FillMode.RETURN;
                }
            } else {
                result = FillMode.RETURN;
            }
        } else {
            FillMode firstMode = (FillMode) CollectionUtils.firstOrNull(availableModes);
            if (firstMode != null) {
                result = firstMode;
            }
        }
        // The user's current fill mode survives whenever it is still offered, and is replaced by
        // the default only when it is not. An empty list always falls back to the default.
        boolean modeSupported = availableModes.contains(currentFill);
        while (true) {
            Object modeValue = stateFlow.getValue();
            TradeDialogState state1 = (TradeDialogState) modeValue;
            TradeDialogState updated = TradeDialogState.copy(
                state1, 0L, null, null, null, 0, 0.0, 0.0, 0.0, null, null, null, null, null, 0L, 0L, 0L, 0L, 0, null, 0L, 0L, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0, 0.0, 0, 0.0, 0.0, null, null, null, null, 0, 0, false, false, 0.0, 0.0, null, null, 0, modeSupported ? currentFill : result, availableModes, null, null, null, null, null, 0L, null, null, 0, null, null, null, null, false, null, false, false, false, false, false, -1, -98305, 63
            );
            if (stateFlow.compareAndSet(modeValue, updated)) {
                return;
            }
        }
    }

    /**
     * Writes the rounded price into the order-price slot, the same slot setOrderType fills with
     * priceOrder, and autoPlaceLevels uses it for the entry price.
     */
    public void applyStopLoss(double price) {
        double roundedPrice = this.priceCalculator.roundPrice(price);
        VersionState stateFlow = this.state;
        while (true) {
            Object value = stateFlow.getValue();
            TradeDialogState state = (TradeDialogState) value;
            TradeDialogState updated = TradeDialogState.copy(
                state,
                0L,
                null,
                null,
                null,
                0,
                0.0,
                0.0,
                0.0,
                null,
                null,
                null,
                null,
                null,
                0L,
                0L,
                0L,
                0L,
                0,
                null,
                0L,
                0L,
                0.0,
                0.0,
                0.0,
                0.0,
                0.0,
                0.0,
                0.0,
                0,
                0.0,
                0,
                roundedPrice,
                0.0,
                null,
                null,
                null,
                null,
                0,
                0,
                false,
                false,
                0.0,
                0.0,
                null,
                null,
                0,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                0L,
                null,
                null,
                0,
                null,
                null,
                null,
                null,
                false,
                null,
                false,
                false,
                false,
                false,
                false,
                -1,
                -2,
                63
            );
            if (stateFlow.compareAndSet(value, updated)) {
                break;
            }
        }
        // The stop prices depend on the order price, so they are recomputed and the level
        // debouncer is flushed before the levels job and validation restart.
        updateLevels();
        flushLevelUpdate();
        scheduleUpdate();
        scheduleValidation(false);
    }

    /**
     * Writes the rounded price into the trigger-price slot, the same slot setOrderType fills with
     * priceStop, and autoPlaceLevels uses it for the stop-limit price.
     */
    public void applyTakeProfit(double price) {
        double roundedPrice = this.priceCalculator.roundPrice(price);
        VersionState stateFlow = this.state;
        while (true) {
            Object value = stateFlow.getValue();
            TradeDialogState state = (TradeDialogState) value;
            TradeDialogState updated = TradeDialogState.copy(
                state,
                0L,
                null,
                null,
                null,
                0,
                0.0,
                0.0,
                0.0,
                null,
                null,
                null,
                null,
                null,
                0L,
                0L,
                0L,
                0L,
                0,
                null,
                0L,
                0L,
                0.0,
                0.0,
                0.0,
                0.0,
                0.0,
                0.0,
                0.0,
                0,
                0.0,
                0,
                0.0,
                roundedPrice,
                null,
                null,
                null,
                null,
                0,
                0,
                false,
                false,
                0.0,
                0.0,
                null,
                null,
                0,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                0L,
                null,
                null,
                0,
                null,
                null,
                null,
                null,
                false,
                null,
                false,
                false,
                false,
                false,
                false,
                -1,
                -3,
                63
            );
            if (stateFlow.compareAndSet(value, updated)) {
                break;
            }
        }
        // Unlike applyStopLoss, this does not recompute the stop prices; it only restarts the
        // levels job and validation.
        scheduleUpdate();
        scheduleValidation(false);
    }

    /**
     * Fills in default prices for a pending order that has none yet. It uses either the chart's
     * initial prices or an offset from bid and ask.
     */
    public void autoPlaceLevels(boolean endToEnd) {
        TradeDialogState currentState = (TradeDialogState) this.state.getValue();
        OrderType currentAction = currentState.action;
        // The method only acts while priceOrder is still 0.0, so it never overwrites a price that
        // is already set, and it needs both bid and ask to be nonzero.
        if (!currentAction.isPending() || currentState.priceOrder != 0.0) {
            return;
        }
        double bidPrice = currentState.bid;
        double askPrice = currentState.ask;
        if (bidPrice != 0.0 && askPrice != 0.0) {
            double entryPrice;
            double stopPrice;
            if (endToEnd) {
                Pair chartPrices = getChartPrices(currentAction);
                entryPrice = ((Number) chartPrices.getFirst()).doubleValue();
                stopPrice = ((Number) chartPrices.getSecond()).doubleValue();
            } else {
                // The offset is twice stopsDelta in points. For example, stopsDelta 100 and point
                // 0.00001 give 0.002, so a bid of 1.10000 yields an entry of 1.09800 before
                // rounding.
                double spikeOffset = currentState.stopsDelta * currentState.point * 2.0;
                int actionOrdinal = currentAction.ordinal();
                NewOrderUseCase orderUseCase = this.priceCalculator;
                // Ordinals 5, 8 and 10 take their entry below the bid, and 6, 7 and 9 above the
                // ask. Any other ordinal returns without writing.
                switch (actionOrdinal) {
                    case 5:
                    case 8:
                    case 10:
                        entryPrice = orderUseCase.roundPrice(bidPrice - spikeOffset);
                        break;
                    case 6:
                    case 7:
                    case 9:
                        entryPrice = orderUseCase.roundPrice(askPrice + spikeOffset);
                        break;
                    default:
                        return;
                }
                if (currentAction.isStopLimit()) {
                    int stopOrdinal = currentAction.ordinal();
                    // The stop-limit price sits on the opposite side from the entry: ordinal 9
                    // goes below the bid and ordinal 10 above the ask.
                    if (stopOrdinal == 9) {
                        stopPrice = orderUseCase.roundPrice(bidPrice - spikeOffset);
                    } else if (stopOrdinal == 10) {
                        stopPrice = orderUseCase.roundPrice(askPrice + spikeOffset);
                    } else {
                        stopPrice = 0.0;
                    }
                } else {
                    stopPrice = 0.0;
                }
            }
            // Each write goes through applyStopLoss or applyTakeProfit, so each one recomputes and
            // validates on its own. A zero price is not written.
            if (entryPrice != 0.0) {
                applyStopLoss(entryPrice);
            }
            if (currentAction.isStopLimit() && stopPrice != 0.0) {
                applyTakeProfit(stopPrice);
            }
        }
    }

    /**
     * The use case stores the level. The stop prices are then recomputed, the controls refreshed
     * at once and validation restarted, and updateLevels also restarts the levels job.
     */
    public void applyLevel(StopLossInfo newLevel) {
        this.priceCalculator.placeLevel(newLevel);
        updateLevels();
        flushLevelUpdate();
        scheduleValidation(false);
    }

    /**
     * Loads a symbol into the dialog and returns false, leaving the state and symbolInfo
     * unchanged, when there is no terminal or the symbol is unknown.
     */
    public boolean selectSymbol(String symbol) {
        TerminalSymbols symbols = Terminal.getInstance();
        AccountRecord record = null;
        SymbolInfo info2;
        if (symbols != null) {
            info2 = symbols.symbolsInfo(symbol);
        } else {
            info2 = null;
        }
        if (info2 == null) {
            return false;
        }
        // symbolInfo is set before the state write, so the symbol-dependent methods stop returning
        // early from here on.
        this.symbolInfo = info2;
        int tradeInstantTimeout = info2.tradeInstantTimeout;
        InstantTimeout timeouts = this.instantTimeout;
        if (tradeInstantTimeout > 0) {
            // The timeout is converted from seconds to milliseconds and set on both timeouts, so 5
            // becomes 5000. A timeout of 0 or less leaves them as they are.
            timeouts.pendingTimeout = timeouts.timeout = tradeInstantTimeout * 1000L;
        } else {
            timeouts.getClass();
        }
        TerminalSelected selectedQuotes = Terminal.getInstance();
        SelectedRecord quote = selectedQuotes != null ? selectedQuotes.selectedGet(symbol) : null;
        AccountsBase accounts = AccountsBase.getInstance();
        if (accounts != null) {
            record = accounts.accountCurrent();
        }
        TradeInfoRecord tradeInfo = new TradeInfoRecord();
        TerminalTrade tradeTools2 = Terminal.getInstance();
        if (tradeTools2 != null) {
            tradeTools2.tradeGetInfo(tradeInfo);
        }
        ArrayList<SymbolInfo> tradableSourceItems = new ArrayList<>();
        TerminalSelected selectedQuotes2 = Terminal.getInstance();
        if (selectedQuotes2 != null) {
            selectedQuotes2.selectedGetTradable(tradableSourceItems);
        }
        ArrayList allowedSymbols = new ArrayList();
        int size = tradableSourceItems.size();
        int index = 0;
        while (index < size) {
            SymbolInfo item = tradableSourceItems.get(index);
            index++;
            String symbolName = item.symbol;
            // Tradable symbols with a null name are skipped, so the list holds names only.
            if (symbolName != null) {
                allowedSymbols.add(symbolName);
            }
        }
        boolean expirationAllowed = info2.isOrderEnabled(16);
        boolean fillPolicyAllowed = info2.isOrderEnabled(32);
        // Only the first two initial margin rates are used, and a shorter array yields 0.0 for
        // each missing rate.
        double initialMargin0 = info2.marginRatesInitial.length > 0 ? info2.marginRatesInitial[0] : 0.0;
        double initialMarginNext = 1 < info2.marginRatesInitial.length ? info2.marginRatesInitial[1] : 0.0;
        VersionState stateFlow = this.state;
        while (true) {
            Object value = stateFlow.getValue();
            TradeDialogState state = (TradeDialogState) value;
            long symbolId = info2.id;
            String description = info2.description;
            int digits = info2.digits;
            double tickSize = info2.tradeTickSize;
            double point = info2.point;
            double multiply = info2.multiply;
            long volumeMin = info2.volumeMin;
            long volumeMax = info2.volumeMax;
            long volumeStep = info2.volumeStep;
            int volumeDigits = info2.getVolumeDigits();
            long instantValue = info2.instantValue;
            int stopsLevel = info2.tradeStopsLevel;
            // The stop distance is at least 100: a stops level of 30 gives 100, while 250 stays
            // 250.
            int stopsDistance = Math.max(stopsLevel, 100);
            double bid;
            byte directionBid;
            double ask;
            byte directionAsk;
            // Without a quote, bid, ask and both directions are 0, which autoPlaceLevels treats as
            // no prices.
            if (quote != null) {
                bid = quote.getBid();
                directionBid = quote.getDirectionBid();
                ask = quote.getAsk();
                directionAsk = quote.getDirectionAsk();
            } else {
                directionBid = 0;
                directionAsk = 0;
                bid = 0.0;
                ask = 0.0;
            }
            String currency;
            // Without an account or an account currency, the currency falls back to USD, and the
            // digits to 2 when there is no account.
            if (record == null || (currency = record.currency) == null) {
                currency = "USD";
            }
            byte currencyDigits = record != null ? record.currencyDigits : (byte) 2;
            double marginFree = tradeInfo.marginFree;
            Terminal terminalTools = Terminal.getInstance();
            // The terminal flags are read again on each retry, so the write carries their latest
            // values.
            boolean tradeAllowed = terminalTools != null && terminalTools.tradeAllowed() && terminalTools.network.networkConnectionStatus() == 4;
            TerminalTrade hedgeTools = Terminal.getInstance();
            boolean hedgeAllowed = hedgeTools != null && hedgeTools.tradeAllowedHedge();
            TerminalTrade fifoTools = Terminal.getInstance();
            boolean fifoMode = fifoTools != null && fifoTools.tradeIsFIFOMode();
            // The symbol written is the argument passed in, not info2.symbol.
            TradeDialogState updated = TradeDialogState.copy(state, symbolId, symbol, allowedSymbols, description, digits, tickSize, point, multiply, null, null, null, null, null, 0L, volumeMin, volumeMax, volumeStep, volumeDigits, null, instantValue, 0L, 0.0, 0.0, 0.0, marginFree, initialMargin0, initialMarginNext, bid, directionBid, ask, directionAsk, 0.0, 0.0, null, null, null, null, stopsLevel, stopsDistance, expirationAllowed, fillPolicyAllowed, 0.0, 0.0, null, null, 0, null, null, null, null, null, null, null, 0L, null, currency, currencyDigits, null, null, null, null, false, null, false, tradeAllowed, hedgeAllowed, fifoMode, false, 32259840, -50332609, 35);
            if (stateFlow.compareAndSet(value, updated)) {
                break;
            }
        }
        return true;
    }

    /**
     * Mirrors applyLevel through placeLevelAlt, followed by the same recompute, flush and
     * validation.
     */
    public void applyLevelAlt(StopLossInfo newLevel) {
        this.priceCalculator.placeLevelAlt(newLevel);
        updateLevels();
        flushLevelUpdate();
        scheduleValidation(false);
    }

    public void setExpiration(BaseZeroProvider expiration) {
        // A null expiration throws here, before the state is touched.
        expiration.getClass();
        VersionState stateFlow = this.state;
        while (true) {
            Object value = stateFlow.getValue();
            TradeDialogState state = (TradeDialogState) value;
            TradeDialogState updated = TradeDialogState.copy(
                state,
                0L,
                null,
                null,
                null,
                0,
                0.0,
                0.0,
                0.0,
                null,
                null,
                null,
                null,
                null,
                0L,
                0L,
                0L,
                0L,
                0,
                null,
                0L,
                0L,
                0.0,
                0.0,
                0.0,
                0.0,
                0.0,
                0.0,
                0.0,
                0,
                0.0,
                0,
                0.0,
                0.0,
                null,
                null,
                null,
                null,
                0,
                0,
                false,
                false,
                0.0,
                0.0,
                null,
                null,
                0,
                null,
                null,
                expiration,
                null,
                null,
                null,
                null,
                0L,
                null,
                null,
                0,
                null,
                null,
                null,
                null,
                false,
                null,
                false,
                false,
                false,
                false,
                false,
                -1,
                -131073,
                63
            );
            if (stateFlow.compareAndSet(value, updated)) {
                break;
            }
        }
        // Only the levels job restarts after an expiration change; validation is not restarted
        // here.
        scheduleUpdate();
    }

    /**
     * The dialog's one-off events (TradeDialogEvent), in the order they are sent.
     */
    public Flow<TradeDialogEvent> getEvents() {
        // eventState is a flow over the event channel, so collecting it takes events out of the
        // channel.
        return (Flow) this.eventState;
    }

    /**
     * The event channel is a rendezvous one, so each send runs in its own coroutine of the
     * controller scope and waits there until the dialog takes the event.
     */
    private void sendEvent(TradeDialogEvent event) {
        // After onDetached cancels the scope these launches no longer run, so a send made after
        // detaching is never delivered.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> this.eventFlow.send(event, (Continuation) continuation));
    }

    /**
     * Starts the dialog for what it was opened for (a position, a symbol or an order).
     */
    public void submitIntent(TradeIntent intent) {
        startAction(intent);
    }

    /**
     * The sheet moved; the header follows the offset.
     */
    public void onSheetSlide(float offset) {
        // Each slide offset gets its own waiting coroutine, so fast slides can leave several sends
        // waiting at once.
        sendEvent(new TradeDialogEvent.HeaderUpdate(offset));
    }

    /**
     * Opens a collapsed sheet to half height, where the stops and the action buttons are.
     */
    public void requestExpand() {
        sendEvent(TradeDialogEvent.ExpandRequest.INSTANCE);
    }

    /**
     * The sheet was hidden, which ends the dialog.
     */
    public void onSheetHidden() {
        sendEvent(TradeDialogEvent.DismissRequest.INSTANCE);
    }

    /**
     * The requote page is showing: its action runs in the controller scope, once per state the
     * dialog shows it for.
     */
    public void onFlipperOpened() {
        CoroutineBuilders.createCoroutineDefault(this.scope, null, null, new TradeActionCoroutine(this, null, (byte) 4), 3);
    }

    /**
     * The dialog left the window: the terminal subscriptions made in the constructor end and the
     * controller's coroutines are cancelled.
     */
    public void onDetached() {
        // The same six topic and listener pairs as in the constructor, plus the result listener of
        // tradeActions on topic 27.
        Publisher.unsubscribe(19, this.quoteListener);
        Publisher.unsubscribe(1004, this.marketListener);
        Publisher.unsubscribe(3000, this.accountListener);
        Publisher.unsubscribe(4001, this.orderListener);
        Publisher.unsubscribe(1030, this.positionListener);
        Publisher.unsubscribe(1, this.terminalListener);
        Publisher.unsubscribe(27, this.tradeActions.resultListener);
        // Cancelling the scope also stops the debouncers' jobs and chartSync's validation job,
        // since both were built on this scope.
        CoroutineScopeKt.cancel(this.scope, null);
    }

    /**
     * Chooses the opposite position a close-by closes against; 0 chooses none. Only positionBy
     * changes (its copy flag is the one cleared), then the dialog is validated again.
     */
    public void selectPositionBy(long ticket) {
        VersionState stateFlow = this.state;
        while (true) {
            Object value = stateFlow.getValue();
            TradeDialogState updated = TradeDialogState.copy((TradeDialogState) value, 0L, null, null, null, 0, 0.0, 0.0, 0.0, null, null, null, null, null, 0L, 0L, 0L,
                    0L, 0, null, 0L, 0L, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0, 0.0, 0, 0.0, 0.0, null, null, null, null,
                    0, 0, false, false, 0.0, 0.0, null, null, 0, null, null, null, null, null, null, null, ticket, null,
                    null, 0, null, null, null, null, false, null, false, false, false, false, false, -1, -4194305, 63);
            if (stateFlow.compareAndSet(value, updated)) {
                break;
            }
        }
        scheduleValidation(false);
    }
}
