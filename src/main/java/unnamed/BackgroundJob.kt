package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import androidx.work.impl.workers.ConstraintTrackingWorker

import java.util.ArrayList
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger

import net.syronix.metatrader5.R
import net.syronix.metatrader5.types.BrokerRecord
import net.syronix.payments.Wallet

/**
 * Several coroutine bodies sharing one class; [kind] selects which one runs.
 * [started] is set once a body has been entered, so a later call resumes it.
 */
class BackgroundJob : TypedRecordBase, Function2<Any?, Any?, Any?> {
    /**
     * Set just before each suspending call, so that the next `invokeSuspend` takes the resume
     * branch instead of starting the body again.
     */
    @JvmField
    var started = false

    @JvmField
    val kind: Byte

    @JvmField
    val argument: Any?

    @JvmField
    var target: Any? = null

    @JvmField
    var extra: Any? = null

    @JvmField
    var data: Any? = null

    /**
     * Maps `first` to `target` and `fourth` to `argument`. Kinds 0, 2, 3 and 6 are built this way.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        continuation: Continuation<*>?,
        kind: Byte,
    ) : super(2, continuation) {
        this.kind = kind
        target = first
        data = second
        extra = third
        argument = fourth
    }

    constructor(updater: StateUpdater?, continuation: Continuation<*>?) : super(2, continuation) {
        kind = 9
        argument = updater
    }

    /**
     * Maps `first` to `data` and `third` to `argument`, leaving `target` free for the scope.
     * `create` sets the scope afterwards for kinds 1, 4 and 8.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        continuation: Continuation<*>?,
        kind: Byte,
    ) : super(2, continuation) {
        this.kind = kind
        data = first
        extra = second
        argument = third
    }

    constructor(ref: ObjectHolder?, collector: ValueCollector?, continuation: Continuation<*>?) : super(2, continuation) {
        kind = 5
        extra = ref
        argument = collector
    }

    constructor(
        screen: PaymentScreen?,
        source: PaymentsSource?,
        wallet: Wallet?,
        continuation: Continuation<*>?,
    ) : super(2, continuation) {
        kind = 7
        target = screen
        argument = source
        extra = wallet
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = Unit
        when (kind.toInt()) {
            5 -> {
                // Kind 5 needs the received channel result in `data` before running, so it builds
                // its own job here instead of going through `create`.
                val pending = (p1 as ChannelResultBox).holder
                val continuation = p2 as Continuation<*>?
                val job = BackgroundJob(extra as ObjectHolder?, argument as ValueCollector?, continuation)
                job.data = pending
                return job.invokeSuspend(Result.success(unit))
            }
            else -> {
                val scope = p1 as CoroutineScope?
                return (create(p2 as Continuation<*>?, scope) as BackgroundJob).invokeSuspend(Result.success(unit))
            }
        }
    }

    override fun create(continuation: Continuation<*>?, value: Any?): Continuation<*> {
        when (kind.toInt()) {
            0 -> return BackgroundJob(
                target as DispatchSource?,
                data as ArrayList<*>?,
                extra as ItemsAdapter?,
                argument as PaymentsSource?,
                continuation,
                0,
            )
            1 -> {
                val job = BackgroundJob(data as BrokerViewHolder?, extra as BrokerRecord?, argument as LogoLoader?, continuation, 1)
                // The scope goes into `target` because kind 1 checks it on resume to drop the
                // result if the scope is no longer active.
                job.target = value as CoroutineScope?
                return job
            }
            2 -> return BackgroundJob(
                target as ConstraintsTracker?,
                data as WorkSpecRecord?,
                extra as AtomicInteger?,
                argument as CancellableFuture?,
                continuation,
                2,
            )
            3 -> return BackgroundJob(
                target as ConstraintTrackingWorker?,
                data as DelegateWorker?,
                extra as ConstraintsTracker?,
                argument as WorkSpecRecord?,
                continuation,
                3,
            )
            4 -> {
                val job = BackgroundJob(data as ItemViewHolder?, extra as ItemRecord?, argument as IconLoader?, continuation, 4)
                job.target = value as CoroutineScope?
                return job
            }
            5 -> {
                val job = BackgroundJob(extra as ObjectHolder?, argument as ValueCollector?, continuation)
                job.data = (value as ChannelResultBox).holder
                return job
            }
            6 -> return BackgroundJob(
                target as ObjectHolder?,
                data as MailItem?,
                extra as ImageView?,
                argument as AvatarLoader?,
                continuation,
                6,
            )
            7 -> return BackgroundJob(target as PaymentScreen?, argument as PaymentsSource?, extra as Wallet?, continuation)
            8 -> {
                val job = BackgroundJob(data as StateOwner?, extra as TargetState?, argument as Function2<Any?, Any?, Any?>?, continuation, 8)
                job.target = value as CoroutineScope?
                return job
            }
            else -> return BackgroundJob(argument as StateUpdater?, continuation)
        }
    }

    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        val result: Any? = outcome.getOrElse(ResultChecks::failure)
        var value = result
        var unit: Any? = Unit
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        when (kind.toInt()) {
            0 -> {
                val started = this.started
                if (started) {
                    if (started) {
                        throw ResultChecks.unexpectedResume(value)
                    }
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    unit = null
                } else {
                    ResultChecks.throwOnFailure(value)
                    val source = target as DispatchSource?
                    if (source != null) {
                        val queue = source.queue
                        val task = ListTask(data as ArrayList<*>?, extra as ItemsAdapter?, argument as PaymentsSource?, 0)
                        this.started = true
                        queue.runner.execute(task, this)
                        unit = suspended
                    }
                }
                return unit
            }
            1 -> {
                val record = extra as BrokerRecord?
                val holder = data as BrokerViewHolder?
                val scope = target as CoroutineScope?
                val started = this.started
                if (started) {
                    if (!started) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(value)
                } else {
                    ResultChecks.throwOnFailure(value)
                    val io = Dispatchers.IO
                    val load = LoadLambda(argument as LogoLoader?, record, null, 10)
                    // Locals are lost across suspension, so the scope is kept in a field for the
                    // resume branch to read back.
                    target = scope
                    this.started = true
                    value = CoroutineBuilders.withContext(io, load, this)
                    if (value === suspended) {
                        return suspended
                    }
                }
                val bitmap = value as Bitmap?
                if (ScopeState.isActive(scope) && holder!!.position() != -1 &&
                    Equality.areEqual(holder.serverName, record!!.getServerName())
                ) {
                    ViewBitmaps.setImage(holder.logoView, bitmap)
                }
                return unit
            }
            2 -> {
                val started = this.started
                if (started) {
                    if (!started) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(value)
                } else {
                    ResultChecks.throwOnFailure(value)
                    val tracker = target as ConstraintsTracker?
                    val spec = data as WorkSpecRecord?
                    this.started = true
                    // Suspends until the tracker reports an unmet constraint for this spec. The
                    // result is read below as a numeric reason.
                    value = ConstraintWaits.awaitUnmet(tracker, spec, this)
                    if (value === suspended) {
                        return suspended
                    }
                }
                // The reason is stored before the future is cancelled, so code that reacts to the
                // cancellation can already read it.
                val reason = (value as Number).toInt()
                (extra as AtomicInteger).set(reason)
                (argument as CancellableFuture).cancel(true)
                return unit
            }
            3 -> {
                val started = this.started
                if (started) {
                    if (started) {
                        ResultChecks.throwOnFailure(value)
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        value = null
                    }
                } else {
                    ResultChecks.throwOnFailure(value)
                    val worker = target as ConstraintTrackingWorker?
                    val delegate = data as DelegateWorker?
                    val tracker = extra as ConstraintsTracker?
                    val spec = argument as WorkSpecRecord?
                    this.started = true
                    // Whatever this call returns, including the suspended marker, is passed
                    // straight back as this coroutine's result.
                    value = worker!!.d(delegate, tracker, spec, this)
                    if (value === suspended) {
                        value = suspended
                    }
                }
                return value
            }
            4 -> {
                val holder = data as ItemViewHolder?
                val item = extra as ItemRecord?
                val scope = target as CoroutineScope?
                val started = this.started
                if (started) {
                    if (!started) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(value)
                } else {
                    ResultChecks.throwOnFailure(value)
                    val io = Dispatchers.IO
                    val load = LoadLambda(argument as IconLoader?, item, null, 29)
                    target = scope
                    this.started = true
                    value = CoroutineBuilders.withContext(io, load, this)
                    if (value === suspended) {
                        return suspended
                    }
                }
                val bitmap = value as Bitmap?
                if (ScopeState.isActive(scope) && holder!!.position() != -1 && holder.itemId == item!!.id) {
                    ViewBitmaps.setImage(holder.iconView, bitmap)
                }
                return unit
            }
            5 -> {
                val pending = data
                val started = this.started
                val ref: ObjectHolder
                if (started) {
                    if (!started) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ref = target as ObjectHolder
                    ResultChecks.throwOnFailure(value)
                } else {
                    ResultChecks.throwOnFailure(value)
                    ref = extra as ObjectHolder
                    // A non-failed result is a received value. It is stored in the holder and the
                    // body ends there without emitting.
                    val failed = pending is FailedResult
                    if (!failed) {
                        ref.value = pending
                    }
                    val collector = argument as ValueCollector?
                    if (!failed) {
                        return unit
                    }
                    // A closed result with a cause rethrows that cause. A closed result without a
                    // cause, or any other failure, falls through to flush the last stored value.
                    val closed = if (pending is ClosedResult) pending else null
                    val cause = closed?.cause
                    if (cause != null) {
                        throw cause
                    }
                    val latest = ref.value
                    if (latest != null) {
                        // `NULL_VALUE` marks a stored null, so an empty holder (plain null) can be
                        // told apart from a real null value.
                        val emitted = if (latest === ChannelSymbols.NULL_VALUE) null else latest
                        // `data` is cleared and the holder kept in `target` before suspending,
                        // because the resume branch reads `target`.
                        data = null
                        target = ref
                        this.started = true
                        if (collector!!.emit(emitted, this) === suspended) {
                            return suspended
                        }
                    }
                }
                // Reached after the final emit, or right away when nothing was stored. It marks
                // the holder as finished.
                ref.value = ChannelSymbols.DONE
                return unit
            }
            6 -> {
                val view = extra as ImageView?
                val item = data as MailItem?
                val started = this.started
                if (started) {
                    if (!started) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(value)
                } else {
                    ResultChecks.throwOnFailure(value)
                    val io = Dispatchers.IO
                    val load = DrawableLambda(argument as AvatarLoader?, item, view, null, 23)
                    this.started = true
                    value = CoroutineBuilders.withContext(io, load, this)
                    if (value === suspended) {
                        return suspended
                    }
                }
                val drawable = value as Drawable?
                val tag = ((target as ObjectHolder).value as View).getTag(R.id.mail_tag_id)
                val id = item!!.id
                if (Equality.areEqual(tag, id)) {
                    view!!.setImageDrawable(drawable)
                }
                return unit
            }
            7 -> {
                val started = this.started
                val wallets: ArrayList<Wallet>
                if (started) {
                    if (!started) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    @Suppress("UNCHECKED_CAST")
                    wallets = data as ArrayList<Wallet>
                    ResultChecks.throwOnFailure(value)
                } else {
                    ResultChecks.throwOnFailure(value)
                    wallets = ArrayList()
                    val source = argument as PaymentsSource?
                    data = wallets
                    this.started = true
                    val loaded = CoroutineBuilders.withContext(Dispatchers.IO, WalletsLambda(source, null, 11), this)
                    if (loaded === suspended) {
                        return suspended
                    }
                    value = loaded
                }
                @Suppress("UNCHECKED_CAST")
                for (wallet in value as List<Wallet>) {
                    // keep only wallets of the same payment type as the selected one
                    if (wallet.getPaymentType() == (extra as Wallet).getPaymentType()) {
                        wallets.add(wallet)
                    }
                }
                return wallets
            }
            8 -> {
                val started = this.started
                if (started) {
                    if (started) {
                        ResultChecks.throwOnFailure(value)
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    ResultChecks.throwOnFailure(value)
                    val scope = target as CoroutineScope?
                    // The body runs on the immediate main dispatcher, which avoids a re-dispatch
                    // when the caller is already on the main thread.
                    val main = Dispatchers.Main.immediate
                    val body = UiLambda(data as StateOwner?, extra as TargetState?, scope, argument as Function2<Any?, Any?, Any?>?, null)
                    this.started = true
                    if (CoroutineBuilders.withContext(main, body, this) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
            else -> {
                val started = this.started
                val updater: StateUpdater
                val channel: EventChannel
                if (started) {
                    if (!started) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    channel = data as EventChannel
                    updater = target as StateUpdater
                } else {
                    ResultChecks.throwOnFailure(value)
                    updater = argument as StateUpdater
                    channel = updater.events
                }
                // Any failure inside the loop cancels the event channel before the error
                // propagates, so the channel is not left open.
                try {
                    val iterator: EventIterator
                    if (started) {
                        iterator = extra as EventIterator
                        // On resume `value` holds the `hasNext` result that the loop below tests.
                        ResultChecks.throwOnFailure(value)
                    } else {
                        iterator = EventIterator(channel)
                        // Updater, channel and iterator are saved to fields before every
                        // suspension, because the resume branch restores them from there.
                        target = updater
                        data = channel
                        extra = iterator
                        this.started = true
                        value = iterator.hasNext(this)
                        if (value === suspended) {
                            return suspended
                        }
                    }
                    // every received event refreshes the state with a new snapshot
                    while (value as Boolean) {
                        // Events carry no payload. Each one only triggers a refresh.
                        iterator.next() as Unit
                        updater.state.update(null, StateUpdater.snapshot())
                        target = updater
                        data = channel
                        extra = iterator
                        this.started = true
                        // The loop ends when `hasNext` yields false, i.e. the channel is closed.
                        value = iterator.hasNext(this)
                        if (value === suspended) {
                            return suspended
                        }
                    }
                } catch (error: Throwable) {
                    // A `CancellationException` is passed on as the cancel cause unchanged. Any
                    // other error is wrapped in one whose cause is the original. The original
                    // error is still the one rethrown.
                    val cause = (error as? CancellationException)
                        ?: CancellationException("Channel was consumed, consumer had failed").also { it.initCause(error) }
                    channel.cancel(cause)
                    throw error
                }
                // On normal completion the channel is cancelled with no cause, releasing it once
                // consumption is done.
                channel.cancel(null)
                return unit
            }
        }
    }
}
