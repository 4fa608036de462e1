/*
 * Runs seven suspend bodies, chosen by stateIndex. They load and store list data, bridge a
 * listener to a producer channel, send UI events, drain a task queue, feed channel elements to a
 * consumer under a pending counter, and fill trade form state from a symbol, an open position or a
 * pending order. invoke builds a fresh copy through create and then drives it with invokeSuspend,
 * starting from a successful Unit result. Each body records its progress in label and keeps in
 * value whatever locals it needs after a suspension, so a resume re-enters the when on label and
 * restores them from there. Model state is changed only through compare-and-set retry loops on the
 * model's state holder.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.CoroutineScope
import java.util.Objects
import java.util.concurrent.atomic.AtomicInteger
import net.syronix.metatrader5.Chart
import net.syronix.metatrader5.R
import net.syronix.metatrader5.terminal.Terminal
import net.syronix.metatrader5.terminal.TerminalTrade
import net.syronix.metatrader5.types.SymbolInfo
import net.syronix.metatrader5.types.TradeOrder
import net.syronix.metatrader5.types.TradePosition
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Several coroutine bodies sharing one class; [stateIndex] selects the body that runs
 * and [label] tracks the resume point inside it.
 */
class TradeSyncTask : TypedRecordBase, Function2<Any?, Any?, Any?> {
    /**
     * Resume point within the selected body, where 0 means first entry. Each body sets it just
     * before a call that may suspend, so the next invokeSuspend continues after that call. A value
     * that no branch handles throws IllegalStateException.
     */
    var label: Byte = 0
    /**
     * Selects the body in invoke, create and invokeSuspend. Values 0 to 5 pick their own body, and
     * any other value runs the trade body, which create always rebuilds with 6.
     */
    val stateIndex: Byte
    /**
     * Object the body works on, fixed at construction and never reassigned. Body 6 keeps its trade
     * target here while its model sits in value, and body 2 never reads it.
     */
    val captured: Any?
    var value: Any? = null

    /**
     * Stores the model as captured and the text as value, so a body reading value as its query or
     * message text finds it there.
     */
    constructor(model: ViewModelBase?, text: String?, continuation: Continuation<*>?, stateIndex: Byte) : super(2, continuation) {
        this.stateIndex = stateIndex
        this.captured = model
        this.value = text
    }

    /**
     * Leaves value null. For body 1, create writes the producer channel into value right after
     * this constructor runs.
     */
    constructor(captured: Any?, continuation: Continuation<*>?, stateIndex: Byte) : super(2, continuation) {
        this.stateIndex = stateIndex
        this.captured = captured
    }

    /**
     * Takes value first, then captured. create uses this order to rebuild bodies 0 and 6 with
     * their parameter in value and their receiver in captured.
     */
    constructor(value: Any?, captured: Any?, continuation: Continuation<*>?, stateIndex: Byte) : super(2, continuation) {
        this.stateIndex = stateIndex
        this.value = value
        this.captured = captured
    }

    /**
     * Called as the coroutine block with the receiver first and the continuation second. Every
     * call makes a new instance through create, so label and value start fresh and this object
     * serves only as a template.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        val unit = Unit
        return when (stateIndex.toInt()) {
            1 -> {
                // The producer body never completes normally.
                (create(second as Continuation<*>?, first as ProducerChannel?) as TradeSyncTask).invokeSuspend(Result.success(unit))
                // Returned whatever invokeSuspend gave back, so a caller of body 1 always sees the
                // suspension marker.
                COROUTINE_SUSPENDED
            }
            else -> (create(second as Continuation<*>?, first as CoroutineScope?) as TradeSyncTask).invokeSuspend(Result.success(unit))
        }
    }

    /**
     * Copies the template's parameters into a new instance for the same body. For body 1, the
     * receiver passed in here, which is the producer channel from invoke, becomes the new task's
     * value; the other bodies ignore it.
     */
    override fun create(continuation: Continuation<*>?, value: Any?): Continuation<*> {
        return when (stateIndex.toInt()) {
            0 -> TradeSyncTask(this.value as String?, captured as SearchListModel?, continuation, 0)
            1 -> {
                val task = TradeSyncTask(captured as ListenerSource?, continuation, 1)
                task.value = value
                task
            }
            2 -> TradeSyncTask(captured as RepositoryViewModel?, this.value as String?, continuation, 2)
            3 -> TradeSyncTask(captured as EventViewModel?, this.value as String?, continuation, 3)
            4 -> TradeSyncTask(captured as TaskQueueOwner?, continuation, 4)
            5 -> TradeSyncTask(captured as ChannelWorker?, continuation, 5)
            else -> TradeSyncTask(this.value as TradeViewModel?, captured as TradeTarget?, continuation, 6)
        }
    }

    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        // On first entry the result is Unit; on a resume it is the outcome of the call that
        // suspended. Each label branch passes it to ResultChecks.throwOnFailure before using it.
        val result: Any? = outcome.getOrElse(ResultChecks::failure)
        val unit = Unit
        val suspended = COROUTINE_SUSPENDED
        when (stateIndex.toInt()) {
            // Body 0 handles a null or empty query by updating the list state and emitting the
            // connection_failed string to messages. Otherwise it fetches the list, writes it into
            // state and then stores it on the IO dispatcher.
            0 -> {
                val query = this.value as String?
                val model = captured as SearchListModel
                val state = model.state
                val loaded: Any?
                when (label.toInt()) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        // Both null and "" take this path, so fetch is never called with an empty
                        // query.
                        if (query == null || query.length == 0) {
                            // Read, copy, compareAndSet, retry: if another writer changed state
                            // between the read and the set, the copy is rebuilt from the newer
                            // value instead of overwriting it.
                            while (true) {
                                val current = state.value
                                if (state.compareAndSet(current, ListState.copyWith(current as ListState, null, false, false, null, null, 49))) break
                            }
                            val messages = model.messages
                            val text = model.context.getString(R.string.connection_failed)
                            // Set before emit so that, if emit suspends, the resume lands in label
                            // 1, which only checks for failure and finishes.
                            label = 1
                            if (messages.emit(this, text) === suspended) {
                                return suspended
                            }
                            return unit
                        }
                        // Label 2 resumes with the fetched list as its result and joins the same
                        // path as a fetch that returned without suspending.
                        label = 2
                        loaded = ListRepository.fetch(query, this)
                        if (loaded === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        ResultChecks.throwOnFailure(result)
                        return unit
                    }
                    2 -> {
                        ResultChecks.throwOnFailure(result)
                        loaded = result
                    }
                    3 -> {
                        ResultChecks.throwOnFailure(result)
                        return unit
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // A null fetch result passes on as a null list, both into state and into
                // StoreListBlock.
                val list = loaded as List<*>?
                while (true) {
                    val current = state.value
                    if (state.compareAndSet(current, ListState.copyWith(current as ListState, list, false, false, null, null, 62))) break
                }
                // Label 3 only checks for failure, so the IO store is the last step and its return
                // value is discarded.
                label = 3
                val outcome = CoroutineBuilders.withContext(Dispatchers.IO, StoreListBlock(list, null, 0), this)
                if (outcome === suspended) {
                    return suspended
                }
                return unit
            }
            // Body 1 wraps the producer channel in a ChannelForwarder listener, registers it on
            // Main and then waits for cancellation. Whatever ends the wait is kept as failure. The
            // listener is then unregistered on Main together with NonCancellableJob, and the
            // failure is rethrown.
            1 -> {
                val source = captured as ListenerSource?
                var listener: SourceListener? = null
                val failure: Throwable = run phase@{
                    when (label.toInt()) {
                        0 -> {
                            ResultChecks.throwOnFailure(result)
                            // value still holds the producer channel here. It is replaced by the
                            // listener before the first suspension, so the channel cannot be
                            // reached after this step.
                            listener = ChannelForwarder(value as ProducerChannel?, 13)
                            try {
                                val dispatcher = Dispatchers.Main
                                val register = ListenerBlock(source, listener, null, 19)
                                // Saved before the suspension so that label 1 can restore the
                                // listener.
                                value = listener
                                label = 1
                                if (CoroutineBuilders.withContext(dispatcher, register, this) === suspended) {
                                    return suspended
                                }
                            } catch (e: Throwable) {
                                // A registration failure still goes through the unregistration
                                // below, with listener already set.
                                return@phase e
                            }
                        }
                        1 -> {
                            listener = value as SourceListener?
                            try {
                                ResultChecks.throwOnFailure(result)
                            } catch (e: Throwable) {
                                return@phase e
                            }
                        }
                        // Resumed after awaitCancellation. A failed result, normally cancellation,
                        // is caught as failure. A normal return becomes NothingValueException,
                        // because the wait is not expected to produce a value.
                        2 -> {
                            listener = value as SourceListener?
                            try {
                                ResultChecks.throwOnFailure(result)
                                throw NothingValueException()
                            } catch (e: Throwable) {
                                return@phase e
                            }
                        }
                        // Resumed after a suspended unregistration. A failure of the
                        // unregistration itself is thrown first; otherwise the saved throwable is
                        // rethrown.
                        3 -> {
                            val pending = value as Throwable
                            ResultChecks.throwOnFailure(result)
                            throw pending
                        }
                        else -> {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                    }
                    try {
                        value = listener
                        label = 2
                        // If the wait throws at once instead of suspending, that throwable becomes
                        // failure just as a resumed one would.
                        Cancellation.awaitCancellation(this)
                        return suspended
                    } catch (e: Throwable) {
                        e
                    }
                }
                // Unregister the listener even when cancelled, then rethrow.
                val dispatcher = Dispatchers.Main
                val context = ContextOps.plus(dispatcher, NonCancellableJob.instance)
                val unregister = ListenerBlock(source, listener, null, 20)
                // Stored so that label 3 can rethrow it after an unregistration that suspended.
                value = failure
                label = 3
                // When unregistration finishes without suspending, the failure is thrown at once,
                // so body 1 never returns normally.
                if (CoroutineBuilders.withContext(context, unregister, this) !== suspended) {
                    throw failure
                }
                return suspended
            }
            // Body 2 fetches the list for the text in value and stores it on the IO dispatcher. It
            // does not touch any model state.
            2 -> {
                val loaded: Any?
                when (label.toInt()) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val query = value as String?
                        label = 1
                        loaded = ListRepository.fetch(query, this)
                        if (loaded === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        ResultChecks.throwOnFailure(result)
                        loaded = result
                    }
                    2 -> {
                        ResultChecks.throwOnFailure(result)
                        return unit
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val list = loaded as List<*>?
                label = 2
                val outcome = CoroutineBuilders.withContext(Dispatchers.IO, StoreListBlock(list, null, 0), this)
                if (outcome === suspended) {
                    return suspended
                }
                return unit
            }
            // Body 3 sends ToggleEvent(false) and then a MessageEvent carrying the text from value
            // through the events channel, in that order. Label 1 falls through from the first send
            // to the second.
            3 -> {
                val events = (captured as EventViewModel).events
                when (label.toInt()) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val toggle = ToggleEvent(false)
                        label = 1
                        if (events.send(toggle, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultChecks.throwOnFailure(result)
                    2 -> {
                        ResultChecks.throwOnFailure(result)
                        return unit
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val message = MessageEvent(value as String?)
                label = 2
                if (events.send(message, this) !== suspended) {
                    return unit
                }
                return suspended
            }
            // Body 4 iterates the owner's queue and waits for each task's run to finish before
            // asking for the next element, so tasks never overlap.
            4 -> {
                val iterator: QueueIterator
                var hasNext: Any?
                when (label.toInt()) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        val queue = (captured as TaskQueueOwner).queue
                        iterator = QueueIterator(queue)
                        // The iterator is the only local that must survive a suspension, so it is
                        // kept in value and read back in labels 1 and 2.
                        value = iterator
                        label = 1
                        hasNext = iterator.hasNext(this)
                        if (hasNext === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        iterator = value as QueueIterator
                        ResultChecks.throwOnFailure(result)
                        hasNext = result
                    }
                    // Resumed after a task finished. The next step is the same hasNext call the
                    // loop makes, and a failure of that task is rethrown here, ending the body.
                    2 -> {
                        iterator = value as QueueIterator
                        ResultChecks.throwOnFailure(result)
                        value = iterator
                        label = 1
                        hasNext = iterator.hasNext(this)
                        if (hasNext === suspended) {
                            return suspended
                        }
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Run every queued task in order until the queue is closed.
                while (hasNext as Boolean) {
                    val task = iterator.next() as QueuedTask
                    value = iterator
                    label = 2
                    if (task.run(this) === suspended) {
                        return suspended
                    }
                    value = iterator
                    label = 1
                    hasNext = iterator.hasNext(this)
                    if (hasNext === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            // Body 5 requires the worker's pending counter to be positive on entry. It then
            // receives from the channel and invokes the consumer in a loop, decrementing the
            // counter after each element and returning once a decrement yields zero. For example,
            // a counter of 2 that no other code changes means two elements are received and
            // consumed before the body returns.
            5 -> {
                val worker = captured as ChannelWorker
                when (label.toInt()) {
                    0 -> {
                        ResultChecks.throwOnFailure(result)
                        // A counter of 0 or less throws IllegalStateException("Check failed.")
                        // before anything is received.
                        if (((worker.pending as CounterHolder).counter as AtomicInteger).get() <= 0) {
                            throw IllegalStateException("Check failed.")
                            return null
                        }
                    }
                    // Resumed after receive: the result is the element, and it is given to the
                    // consumer saved in value before the suspension.
                    1 -> {
                        val consumer: Function2<Any?, Any?, Any?> = value as ConsumerBlock
                        ResultChecks.throwOnFailure(result)
                        // Cleared before the call so that value holds no reference while the
                        // consumer runs.
                        value = null
                        label = 2
                        if (consumer.invoke(result, this) === suspended) {
                            return suspended
                        }
                        if (((worker.pending as CounterHolder).counter as AtomicInteger).decrementAndGet() == 0) {
                            return unit
                        }
                    }
                    2 -> {
                        ResultChecks.throwOnFailure(result)
                        if (((worker.pending as CounterHolder).counter as AtomicInteger).decrementAndGet() == 0) {
                            return unit
                        }
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Hand received elements to the consumer until the pending count drops to zero.
                while (true) {
                    (worker.scope as CoroutineScope).coroutineContext.ensureActive()
                    // The consumer and channel are read from the worker again on every pass rather
                    // than kept across passes.
                    val consumer: Function2<Any?, Any?, Any?> = worker.consumer as ConsumerBlock
                    val channel = worker.channel as TaskChannel
                    value = consumer
                    label = 1
                    val element = channel.receive(this)
                    if (element === suspended) {
                        return suspended
                    }
                    value = null
                    label = 2
                    if (consumer.invoke(element, this) === suspended) {
                        return suspended
                    }
                    // Only a decrement that lands exactly on zero stops the loop. The counter
                    // lives on the worker, so its value also reflects any other code that changes
                    // it.
                    if (((worker.pending as CounterHolder).counter as AtomicInteger).decrementAndGet() == 0) {
                        return unit
                    }
                }
            }
            else -> {
                // Trade body: the model comes from value and the target from captured. On first
                // entry it applies an opening state update, fills the form according to the kind
                // of target and runs the model's recalculation steps. An error report may suspend
                // and then resumes at label 1, 2 or 3, and every normal completion ends with the
                // closing state update.
                val model = value as TradeViewModel
                val settings = model.settings
                val state = model.state
                val step = label.toInt()
                if (step == 0) {
                    ResultChecks.throwOnFailure(result)
                    // This opening update differs from the closing one only in one boolean
                    // argument, true here and false there. That field is therefore raised while
                    // the target is loaded and lowered afterwards.
                    while (true) {
                        val current = state.value
                        if (state.compareAndSet(current,
                                TradeState.copyWith(current as TradeState, 0L, null, null, null, 0, 0.0, 0.0, 0.0, null, null, null, null,
                                null, 0L, 0L, 0L, 0L, 0, null, 0L, 0L, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0, 0.0, 0,
                                0.0, 0.0, null, null, null, null, 0, 0, false, false, 0.0, 0.0, null, null, 0, null,
                                null, null, null, null, null, null, 0L, null, null, 0, null, null, null, null,
                                false, null, true, false, false, false, false, -1, -1, 62))) break
                    }
                    val target = captured as TradeTarget?
                    if (target is SymbolTarget) {
                        val symbol = target.symbol
                        // Set before branching so that a suspended reportError resumes at label 1.
                        // Labels 2 and 3 play the same role for the position and order branches.
                        label = 1
                        val outcome: Any?
                        if (!model.isSymbolAllowed(symbol)) {
                            outcome = model.reportError(SymbolUnavailable(symbol), this)
                        } else {
                            val symbolInfo: SymbolInfo? = model.symbolInfo
                            // Without symbol info the state keeps only the opening update, and no
                            // recalculation runs.
                            if (symbolInfo != null) {
                                val volume = VolumeDefaults.defaultVolume(symbolInfo)
                                val initialOrderType = Chart.getInitialOrderType(Chart.getSelectedChart())
                                val operation = TradeOperationMapper.fromOrderType(initialOrderType)
                                while (true) {
                                    val current = state.value
                                    if (state.compareAndSet(current,
                                            TradeState.copyWith(current as TradeState, 0L, null, null, null, 0, 0.0, 0.0, 0.0, operation, operation,
                                            null, null, null, model.adjustVolume(volume), 0L, 0L, 0L, 0, null, 0L, 0L, 0.0, 0.0, 0.0,
                                            0.0, 0.0, 0.0, 0.0, 0, 0.0, 0, 0.0, 0.0, null, null, null, null, 0, 0,
                                            false, false, 0.0, 0.0, null, null, 0, null, null, null, null, null,
                                            null, null, 0L, null, null, 0, null, null, null, null, false, null,
                                            false, false, false, false, settings.prefs.getBoolean("skip_confirm", false),
                                            -8961, -1, 31))) break
                                }
                                // These run after the state update so they see the new operation
                                // and volume. The position branch repeats the first three and
                                // validate but leaves out refreshVolume and refreshMode.
                                model.updatePrices()
                                model.updateStops()
                                model.updateLimits()
                                model.refreshVolume(true)
                                model.validate()
                                model.refreshMode(false)
                            }
                            outcome = unit
                        }
                        if (outcome === suspended) {
                            return suspended
                        }
                    } else if (target is PositionTarget) {
                        // PositionTarget: the position is looked up by id through
                        // Terminal.getTrade(). A missing trade object or a missing position is
                        // reported as PositionNotFound, and a disallowed symbol as
                        // SymbolUnavailable.
                        val positionId = target.id
                        label = 2
                        val trade: TerminalTrade? = Terminal.getTrade()
                        val position: TradePosition? = if (trade != null) trade.tradePositionGetById(positionId) else null
                        val outcome: Any?
                        if (position == null) {
                            outcome = model.reportError(PositionNotFound(positionId), this)
                        } else if (!model.isSymbolAllowed(position.symbol)) {
                            // requireNonNull throws NullPointerException when the position has no
                            // symbol, and the snapshot below does the same.
                            outcome = model.reportError(SymbolUnavailable(Objects.requireNonNull(position.symbol)), this)
                        } else {
                            // Copy of the position's fields as read now. It is stored in state
                            // together with the CLOSE_POSITION operation and the position's volume
                            // and stop levels.
                            val snapshot = PositionSnapshot(position.id, position.action, position.volume,
                                    position.date, position.priceOpen, position.sl, position.tp,
                                    position.profit, Objects.requireNonNull(position.symbol))
                            while (true) {
                                val current = state.value
                                val volume = position.volume
                                val sl = position.sl
                                val stopLoss = if (sl == 0.0) PriceLevel(0.0) else PriceLevel(sl)
                                val tp = position.tp
                                val takeProfit = if (tp == 0.0) PriceLevel(0.0) else PriceLevel(tp)
                                // The preference reads sit inside the retry loop, so every retry
                                // reads deviation (default 0) and skip_confirm (default false)
                                // again.
                                val deviation = settings.prefs.getInt("deviation", 0)
                                val skipConfirm = settings.prefs.getBoolean("skip_confirm", false)
                                val updated = TradeState.copyWith(current as TradeState, 0L, null, null, null, 0, 0.0, 0.0, 0.0,
                                        TradeOperation.CLOSE_POSITION, TradeOperation.CLOSE_POSITION, null, null, null, volume, 0L, 0L,
                                        0L, 0, null, 0L, 0L, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0, 0.0,
                                        0, 0.0, 0.0, stopLoss, takeProfit, LevelMode.PRICE, null, 0, 0, false, false, 0.0, 0.0,
                                        null, null, deviation, null, null, null, null, null, snapshot, null, 0L, null,
                                        null, 0, null, null, null, null, false, null, false, false,
                                        false, false, skipConfirm, -8961, -1064989, 31)
                                if (state.compareAndSet(current, updated)) break
                            }
                            model.updatePrices()
                            model.updateStops()
                            model.updateLimits()
                            model.validate()
                            outcome = unit
                        }
                        if (outcome === suspended) {
                            return suspended
                        }
                    } else if (target is OrderTarget) {
                        // OrderTarget: the order is looked up by id through the terminal's trade
                        // object. OrderNotFound is reported when it is absent and
                        // SymbolUnavailable when its symbol is not allowed. An allowed order is
                        // written in two updates: first the operations, prices, volume and stop
                        // levels, then, after prices, stops and limits are recalculated, the fill
                        // policy and expiration.
                        val orderId = target.id
                        label = 3
                        val trade: TerminalTrade? = Terminal.getTrade()
                        val order: TradeOrder? = if (trade != null) trade.tradeOrderGet(orderId) else null
                        val outcome: Any?
                        if (order == null) {
                            outcome = model.reportError(OrderNotFound(orderId), this)
                        } else if (model.isSymbolAllowed(order.symbol)) {
                            while (true) {
                                val current = state.value
                                val operation = TradeOperationMapper.fromOrderType(order.type)
                                val priceOpen = order.priceOpen
                                val volumeInitial = order.volumeInitial
                                val sl = order.sl
                                val priceTrigger = order.priceTrigger
                                val snapshot = OrderSnapshot(order.order, order.type, order.dateSetup,
                                        priceOpen, volumeInitial, sl, order.tp, priceTrigger)
                                val stopLoss = if (sl == 0.0) PriceLevel(0.0) else PriceLevel(sl)
                                val tp = order.tp
                                val takeProfit = if (tp == 0.0) PriceLevel(0.0) else PriceLevel(tp)
                                val skipConfirm = settings.prefs.getBoolean("skip_confirm", false)
                                if (state.compareAndSet(current,
                                        TradeState.copyWith(current as TradeState, 0L, null, null, null, 0, 0.0, 0.0, 0.0, TradeOperation.DELETE_ORDER,
                                        operation, null, null, null, volumeInitial, 0L, 0L, 0L, 0, null, 0L, 0L,
                                        0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0, 0.0, 0, priceOpen,
                                        priceTrigger, stopLoss, takeProfit, LevelMode.PRICE, null, 0, 0, false, false, 0.0, 0.0, null,
                                        null, 0, null, null, null, null, null, null, snapshot, 0L, null, null, 0,
                                        null, null, null, null, false, null, false, false, false, false, skipConfirm,
                                        -8961, -2097184, 31))) break
                            }
                            model.updatePrices()
                            model.updateStops()
                            model.updateLimits()
                            while (true) {
                                val current = state.value
                                val fillPolicy = order.getFillPolicy()
                                var policy: FillPolicy? = null
                                // Linear search over FillPolicy.all by code. The first match wins,
                                // and a code that matches nothing falls back to FillPolicy.FOK.
                                for (candidate in FillPolicy.all) {
                                    if ((candidate as FillPolicy).code == fillPolicy) {
                                        policy = candidate
                                        break
                                    }
                                }
                                if (policy == null) {
                                    policy = FillPolicy.FOK
                                }
                                val expirationType = order.expirationType
                                val expirationDate = order.expirationDate
                                // Expiration dates are kept in seconds.
                                var expiration: Expiration = ExpirationGtc.instance
                                // Types 1, 2 and 3 map to the day, specified and specified-day
                                // expirations; any other type, 0 included, keeps GTC. For example,
                                // type 2 with expirationDate 86400000 becomes
                                // ExpirationSpecified(86400).
                                if (expirationType == 1) {
                                    expiration = ExpirationDay(expirationDate / 1000L)
                                } else if (expirationType == 2) {
                                    expiration = ExpirationSpecified(expirationDate / 1000L)
                                } else if (expirationType == 3) {
                                    expiration = ExpirationSpecifiedDay(expirationDate / 1000L)
                                }
                                if (state.compareAndSet(current,
                                        TradeState.copyWith(current as TradeState, 0L, null, null, null, 0, 0.0, 0.0, 0.0, null, null, null,
                                        null, null, 0L, 0L, 0L, 0L, 0, null, 0L, 0L, 0.0, 0.0, 0.0, 0.0,
                                        0.0, 0.0, 0.0, 0, 0.0, 0, 0.0, 0.0, null, null, null, null, 0, 0,
                                        false, false, 0.0, 0.0, null, null, 0, policy, null, expiration, null, null,
                                        null, null, 0L, null, null, 0, null, null, null, null, false, null,
                                        false, false, false, false, false, -1, -163841, 63))) break
                            }
                            // Validation runs after the second update so that it sees the policy
                            // and expiration.
                            model.validate()
                            outcome = unit
                        } else {
                            outcome = model.reportError(SymbolUnavailable(Objects.requireNonNull(order.symbol)), this)
                        }
                        if (outcome === suspended) {
                            return suspended
                        }
                    } else {
                        // Any other target, null included, goes to WhenChecks.noMatch, and the
                        // body returns null.
                        WhenChecks.noMatch()
                        return null
                    }
                } else {
                    // Labels 1 to 3 are the resumes after reportError in the three branches. A
                    // failed report is rethrown here, and the closing update is then skipped.
                    if (step != 1 && step != 2 && step != 3) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                }
                // Closing update, reached both after a completed load and after a completed error
                // report.
                while (true) {
                    val current = state.value
                    if (state.compareAndSet(current,
                            TradeState.copyWith(current as TradeState, 0L, null, null, null, 0, 0.0, 0.0, 0.0, null, null, null, null, null,
                            0L, 0L, 0L, 0L, 0, null, 0L, 0L, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0, 0.0, 0, 0.0, 0.0,
                            null, null, null, null, 0, 0, false, false, 0.0, 0.0, null, null, 0, null, null, null,
                            null, null, null, null, 0L, null, null, 0, null, null, null, null, false, null, false,
                            false, false, false, false, -1, -1, 62))) break
                }
                return unit
            }
        }
    }
}
