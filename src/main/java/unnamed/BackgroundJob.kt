/*
 * Bundles several coroutine bodies in one continuation class, and a small integer kind picks which
 * body runs. The bodies cover running a list task on a queue runner, loading logos, icons and
 * drawables on the IO dispatcher and putting them on a view that is still bound, waiting for unmet
 * work constraints, running a constraint-tracking worker, emitting a channel's last value to a
 * flow collector, filtering wallets, and running a block under repeatOnLifecycle. For each call,
 * invoke uses create to copy the captured fields into a fresh instance bound to the caller's
 * continuation, then enters invokeSuspend. The first pass sets started and hands the instance as
 * continuation to a suspending helper. A later resumption re-enters invokeSuspend with started
 * true and runs only the finishing step on the delivered value.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.work.ListenableWorker
import androidx.work.impl.constraints.WorkConstraintsTracker
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.workers.ConstraintTrackingWorker

import com.google.common.util.concurrent.ListenableFuture

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ChannelIterator
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import net.syronix.payments.PaymentBase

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
     * Stays false until the first pass of invokeSuspend passes this object to a suspending call.
     * When it is true, invokeSuspend treats its input as that call's result instead of starting
     * the work again.
     */
    @JvmField
    var started = false

    /**
     * Fixed at construction. The values 0 to 7 select named bodies, and any other value runs the
     * lifecycle body; create rebuilds such instances with 8.
     */
    @JvmField
    val kind: Byte

    /**
     * Holds the last captured value, whose type depends on kind: the PaymentFilter for kinds 0 and
     * 7, the logo loader for 1, the future for 2, the flow collector for 5 and the block for the
     * default kind.
     */
    @JvmField
    val argument: Any?

    @JvmField
    var target: Any? = null

    /**
     * Holds per-kind input, such as the adapter (0), broker record (1), AtomicInteger (2),
     * ValueHolder (5) or selected wallet (7).
     */
    @JvmField
    var extra: Any? = null

    /**
     * Holds captured input but is also saved state across a suspension: kind 5 keeps the
     * ChannelResult here, and kind 7 keeps the wallet list being built so the resume path can
     * append to it.
     */
    @JvmField
    var data: Any? = null

    /**
     * Stores the four values in target, data, extra and argument in that order. The arity 2 given
     * to super matches the two parameters of invoke.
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

    /**
     * Leaves target null. For kinds 1, 4 and the default kind, create fills target with the
     * coroutine scope afterwards.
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

    /**
     * The kind 5 constructor. The caller must store the ChannelResult in data before invokeSuspend
     * runs, because the first pass casts data to it.
     */
    constructor(ref: ValueHolder?, collector: FlowCollector<Any?>?, continuation: Continuation<*>?) : super(2, continuation) {
        kind = 5
        extra = ref
        argument = collector
    }

    /**
     * Puts source in argument and wallet in extra, which is the reverse of the parameter order.
     * The copy in create reads them back from those same fields.
     */
    constructor(
        screen: Any?,
        source: PaymentFilter?,
        wallet: Wallet?,
        continuation: Continuation<*>?,
    ) : super(2, continuation) {
        kind = 7
        target = screen
        argument = source
        extra = wallet
    }

    /**
     * Kind 5 builds its job straight from the channel result in p1. Every other kind treats p1 as
     * the scope and goes through create. In both cases the Unit result passed in only starts the
     * first pass and is not used as data.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = Unit
        when (kind.toInt()) {
            5 -> {
                val pending = p1 as ChannelResult<*>
                val continuation = p2 as Continuation<*>?
                @Suppress("UNCHECKED_CAST")
                val job = BackgroundJob(extra as ValueHolder?, argument as FlowCollector<Any?>?, continuation)
                job.data = pending
                return job.invokeSuspend(Result.success(unit))
            }
            else -> {
                val scope = p1 as CoroutineScope?
                return (create(p2 as Continuation<*>?, scope) as BackgroundJob).invokeSuspend(Result.success(unit))
            }
        }
    }

    /**
     * Gives each invocation its own instance with fresh started and field state. The value
     * argument is kept as the scope for kinds 1, 4 and the default kind, as the ChannelResult for
     * kind 5, and is ignored for the others.
     */
    override fun create(continuation: Continuation<*>?, value: Any?): Continuation<*> {
        when (kind.toInt()) {
            0 -> return BackgroundJob(
                target as DispatchSource?,
                data as ArrayList<*>?,
                extra as ItemsAdapter?,
                argument as PaymentFilter?,
                continuation,
                0,
            )
            1 -> {
                val job = BackgroundJob(data as BrokerRowHolder?, extra as BrokerRecord?, argument as LogoLoader?, continuation, 1)
                job.target = value as CoroutineScope?
                return job
            }
            2 -> return BackgroundJob(
                target as WorkConstraintsTracker?,
                data as WorkSpec?,
                extra as AtomicInteger?,
                argument as ListenableFuture<*>?,
                continuation,
                2,
            )
            3 -> return BackgroundJob(
                target as ConstraintTrackingWorker?,
                data as ListenableWorker?,
                extra as WorkConstraintsTracker?,
                argument as WorkSpec?,
                continuation,
                3,
            )
            4 -> {
                val job = BackgroundJob(data as AccountViewHolder?, extra as DemoRequest?, argument as DrawerAdapter?, continuation, 4)
                job.target = value as CoroutineScope?
                return job
            }
            5 -> {
                @Suppress("UNCHECKED_CAST")
                val job = BackgroundJob(extra as ValueHolder?, argument as FlowCollector<Any?>?, continuation)
                job.data = value as ChannelResult<*>
                return job
            }
            6 -> return BackgroundJob(
                target as Ref.ObjectRef<*>?,
                data as MailItem?,
                extra as ImageView?,
                argument as MailRecordAdapter?,
                continuation,
                6,
            )
            // Passes argument and extra through the kind 7 constructor, which puts them back into
            // the same fields.
            7 -> return BackgroundJob(target, argument as PaymentFilter?, extra as Wallet?, continuation)
            else -> {
                // Any kind outside 0 to 7 is rebuilt as kind 8, which invokeSuspend handles in its
                // default branch.
                val job = BackgroundJob(data as Lifecycle?, extra as Lifecycle.State?, argument as Function2<Any?, Any?, Any?>?, continuation, 8)
                job.target = value as CoroutineScope?
                return job
            }
        }
    }

    /** The iterator's `hasNext` in this frame: its answer, or COROUTINE_SUSPENDED while it waits. */
    private fun hasNext(iterator: ChannelIterator<*>): Any? {
        val next: suspend () -> Boolean = { iterator.hasNext() }
        // Uses this object as the continuation, so a suspended hasNext resumes by calling this
        // instance's invokeSuspend with the answer.
        return next.startCoroutineUninterceptedOrReturn(this)
    }

    /**
     * Each branch has two entries. On the first (started false) it starts the work and may return
     * COROUTINE_SUSPENDED to its caller. On the resumed entry (started true) it finishes with the
     * delivered value.
     */
    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        // A failed outcome is mapped through ResultChecks::failure, so each branch can pass value
        // to throwOnFailure before using it.
        val result: Any? = outcome.getOrElse(ResultChecks::failure)
        var value = result
        var unit: Any? = Unit
        // Results of the suspending helpers are compared against this marker by identity to tell a
        // real suspension from an immediate result.
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        when (kind.toInt()) {
            // Kind 0 hands a ListTask to the source queue's runner with this object as
            // continuation and suspends. When resumed, it checks the delivered outcome and returns
            // Unit. If there is no source, it returns Unit at once and started stays false.
            0 -> {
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
                    val source = target as DispatchSource?
                    if (source != null) {
                        val queue = source.queue
                        val task = ListTask(data as ArrayList<*>?, extra as ItemsAdapter?, argument as PaymentFilter?, 0)
                        // Set before handing this object to the runner, so a resumption finishes
                        // instead of queuing the task a second time.
                        this.started = true
                        queue.runner.execute(task, this)
                        unit = suspended
                    }
                }
                return unit
            }
            // Kind 1 loads a broker logo on IO and then applies it on the caller's dispatcher.
            1 -> {
                val record = extra as BrokerRecord?
                val holder = data as BrokerRowHolder?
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
                    val loader = argument as LogoLoader?
                    val logoView = holder!!.logoView
                    // The logo is fetched at the view's laid-out size, in the dark variant under
                    // the night theme; anything but a fetched bitmap leaves the view empty.
                    val night = (logoView.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                        Configuration.UI_MODE_NIGHT_YES
                    val load: suspend CoroutineScope.() -> Bitmap? = {
                        (loader!!.fetchLogo(record!!.getCompany(), logoView.layoutParams.height, night) as? LogoSuccess)?.bitmap
                    }
                    // The scope is written back to target before suspending, because target is
                    // where the resumed instance keeps it.
                    target = scope
                    this.started = true
                    @Suppress("UNCHECKED_CAST")
                    value = CoroutineBuilders.withContext(io, load as Function2<Any?, Any?, Any?>, this)
                    // If withContext returns without suspending, the code falls through and
                    // applies the bitmap in the same pass.
                    if (value === suspended) {
                        return suspended
                    }
                }
                // The bitmap is set only while the scope is active, the holder still has a
                // position and its server name still equals the record's. A row rebound to another
                // record during the load therefore keeps its own image.
                val bitmap = value as Bitmap?
                if (scope!!.isActive && holder!!.position() != -1 &&
                    Equality.areEqual(holder.serverName, record!!.getServerName())
                ) {
                    // A null bitmap, from a failed or non-bitmap fetch, clears the view.
                    holder.logoView.setImageBitmap(bitmap)
                }
                return unit
            }
            // Kind 2 suspends until awaitUnmet yields a number. It stores that number and then
            // cancels the future with interruption allowed.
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
                    val tracker = target as WorkConstraintsTracker?
                    val spec = data as WorkSpec?
                    this.started = true
                    value = ConstraintWaits.awaitUnmet(tracker!!, spec!!, this)
                    if (value === suspended) {
                        return suspended
                    }
                }
                // For example, if awaitUnmet delivers 3, the AtomicInteger becomes 3 before the
                // future is cancelled, so anything watching the future's cancellation can read 3
                // from it.
                val reason = (value as Number).toInt()
                (extra as AtomicInteger).set(reason)
                (argument as ListenableFuture<*>).cancel(true)
                return unit
            }
            // Kind 3 returns runWorker's result as it is, so the suspension marker or the finished
            // value goes straight to the caller.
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
                    val delegate = data as ListenableWorker?
                    val tracker = extra as WorkConstraintsTracker?
                    val spec = argument as WorkSpec?
                    this.started = true
                    value = ConstraintWaits.runWorker(worker!!, delegate!!, tracker!!, spec!!, this)
                    if (value === suspended) {
                        value = suspended
                    }
                }
                return value
            }
            // Kind 4 runs the request's job on IO and then sets the icon on the caller's
            // dispatcher.
            4 -> {
                val holder = data as AccountViewHolder?
                val item = extra as DemoRequest?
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
                    // The request's job loads the server icon; it blocks, so it runs on IO.
                    val job = item!!.job
                    val load: suspend CoroutineScope.() -> Bitmap? = { job.call() }
                    target = scope
                    this.started = true
                    @Suppress("UNCHECKED_CAST")
                    value = CoroutineBuilders.withContext(io, load as Function2<Any?, Any?, Any?>, this)
                    if (value === suspended) {
                        return suspended
                    }
                }
                val bitmap = value as Bitmap?
                if (scope!!.isActive && holder!!.bindingAdapterPosition != -1 && holder.boundAccountId == item!!.accountId) {
                    holder.serverIcon.setImageBitmap(bitmap)
                }
                return unit
            }
            // Kind 5 handles one ChannelResult. A success only stores its value in the holder and
            // returns Unit. A failure rethrows its cause if there is one; otherwise it emits the
            // last stored value and then marks the holder DONE_STATE.
            5 -> {
                val pending = data
                val started = this.started
                val ref: ValueHolder
                if (started) {
                    if (!started) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ref = target as ValueHolder
                    ResultChecks.throwOnFailure(value)
                } else {
                    ResultChecks.throwOnFailure(value)
                    ref = extra as ValueHolder
                    val received = pending as ChannelResult<*>
                    // A successful result delivers its element, which replaces the previously held
                    // one, so the holder always carries the latest value.
                    val failed = received.isFailure
                    if (!failed) {
                        ref.value = received.getOrNull()
                    }
                    @Suppress("UNCHECKED_CAST")
                    val collector = argument as FlowCollector<Any?>?
                    if (!failed) {
                        return unit
                    }
                    val cause = received.exceptionOrNull()
                    if (cause != null) {
                        throw cause
                    }
                    // Nothing is emitted when the holder is still null. In that case the code goes
                    // straight to setting DONE_STATE.
                    val latest = ref.value
                    if (latest != null) {
                        // NULL_STATE stands in for a real null element, so it is turned back into
                        // null before the collector sees it.
                        val emitted = if (latest === SentinelValues.NULL_STATE) null else latest
                        // Clears data and moves the holder into target before suspending, because
                        // the resumed entry reads the holder from target.
                        data = null
                        target = ref
                        this.started = true
                        if (CoroutineBuilders.emit(collector!!, emitted, this) === suspended) {
                            return suspended
                        }
                    }
                }
                // Reached after the emission finishes or when there was nothing to emit, so later
                // readers of the holder see the DONE_STATE marker.
                ref.value = SentinelValues.DONE_STATE
                return unit
            }
            // Kind 6 loads a mail icon drawable on IO and then sets it on the image view.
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
                    val adapter = argument as MailRecordAdapter?
                    val load: suspend CoroutineScope.() -> Any = {
                        adapter!!.loadIcon(adapter.serverRecord, item!!, view!!.context)
                    }
                    this.started = true
                    @Suppress("UNCHECKED_CAST")
                    value = CoroutineBuilders.withContext(io, load as Function2<Any?, Any?, Any?>, this)
                    if (value === suspended) {
                        return suspended
                    }
                }
                val drawable = value as Drawable?
                val tag = ((target as Ref.ObjectRef<*>).element as View).getTag(R.id.mail_tag_id)
                val id = item!!.id
                if (Equality.areEqual(tag, id)) {
                    view!!.setImageDrawable(drawable)
                }
                return unit
            }
            // Kind 7 loads the terminal's wallets on IO, keeps those that match the filter and the
            // selected wallet's payment type, and returns that list.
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
                    val source = argument as PaymentFilter?
                    data = wallets
                    this.started = true
                    // The terminal's wallets that offer the operation of the filter.
                    val load: suspend CoroutineScope.() -> List<Wallet> = {
                        PaymentBase().getWallets().filter { (it.actions and source!!.value) != 0 }
                    }
                    // Keeps a wallet when its actions and the filter value share a bit. For
                    // example, actions 0b0101 with value 0b0100 gives 0b0100, so the wallet is
                    // kept; with value 0b0010 the result is 0, so it is dropped.
                    @Suppress("UNCHECKED_CAST")
                    val loaded = CoroutineBuilders.withContext(Dispatchers.IO, load as Function2<Any?, Any?, Any?>, this)
                    if (loaded === suspended) {
                        return suspended
                    }
                    value = loaded
                }
                @Suppress("UNCHECKED_CAST")
                for (wallet in value as List<Wallet>) {
                    // keep only wallets of the same payment type as the selected one
                    if (wallet.paymentType == (extra as Wallet).paymentType) {
                        wallets.add(wallet)
                    }
                }
                // Returns the filtered list rather than Unit, so the caller receives the wallets.
                return wallets
            }
            else -> {
                // The default kind runs the block under repeatOnLifecycle inside
                // Dispatchers.Main.immediate.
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
                    val main = Dispatchers.Main.immediate
                    val lifecycle = data as Lifecycle
                    val state = extra as Lifecycle.State
                    @Suppress("UNCHECKED_CAST")
                    val block = argument as suspend CoroutineScope.() -> Unit
                    // repeatOnLifecycle starts the block each time the lifecycle reaches the given
                    // state and cancels it when the lifecycle drops below that state. It only
                    // returns once the lifecycle is destroyed, so this body usually stays
                    // suspended.
                    val body: suspend CoroutineScope.() -> Unit = { lifecycle.repeatOnLifecycle(state, block) }
                    // Set before the call that may suspend, so the resumption only checks the
                    // result and returns Unit.
                    this.started = true
                    @Suppress("UNCHECKED_CAST")
                    if (CoroutineBuilders.withContext(main, body as Function2<Any?, Any?, Any?>, this) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
        }
    }
}
