/*
 * Runs one of 22 unrelated coroutine bodies, chosen by circuitIndex, from a single Function2 class
 * whose three object fields hold each body's captured values. invoke calls create, which builds a
 * new instance bound to the caller's continuation and copies the captured fields across. invoke
 * then starts that instance with invokeSuspend(Unit). invokeSuspend reads started to tell a first
 * entry, which sets up work and may suspend, from a resume, which uses the result of the suspended
 * call. Before suspending, a body saves any value it needs after resuming in anglerIndex or
 * stoneIndex.
 */
package unnamed

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.Dispatchers
import android.app.Activity
import android.app.job.JobParameters
import android.content.Context
import android.os.PersistableBundle
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.Space
import android.widget.TextView
import net.syronix.channels.PushJobService
import net.syronix.metatrader5.ui.payments.ui.PaymentMethodFragment
import net.syronix.metatrader5.ui.print.PrintActivity
import net.syronix.payments.PaymentAccount
import net.syronix.tools.Settings
import java.util.Objects
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend lambdas of unrelated callers merged into one class; [circuitIndex] selects the body that runs.
 */
class MergedSuspendLambda : TypedRecordBase, Function2<Any?, Any?, Any?> {
    /** Set once the body has reached its suspension point, so the next call resumes it. */
    @JvmField
    var started: Boolean = false

    /**
     * Fixed for the life of the instance. The values 0 to 20 each pick one branch in invoke,
     * create and invokeSuspend, and any other value falls to the else branches. create passes it
     * on unchanged, except in its else branch, which builds the new instance with 21.
     */
    @JvmField
    val circuitIndex: Byte

    /**
     * Holds the first captured value or the value passed to create. Several bodies overwrite it
     * before suspending to keep state for the resume branch, for example the MutableStateFlow in
     * bodies 5, 10 and 19 and the scope in body 8.
     */
    @JvmField
    var anglerIndex: Any? = null

    /**
     * Holds the second captured value. Bodies 8 and 14 overwrite it before suspending, with the
     * loop state and the queue, so that the resume branch can read them back.
     */
    @JvmField
    var stoneIndex: Any? = null

    /**
     * Holds the third captured value, read as i2 in invokeSuspend. It is the only field set by
     * every constructor and is never reassigned.
     */
    @JvmField
    val quokkaIndex: Any?

    constructor(
        anglerIndex: Any?,
        stoneIndex: Any?,
        quokkaIndex: Any?,
        completion: Continuation<*>?,
        circuitIndex: Byte
    ) : super(2, completion) {
        // Each constructor passes arity 2 to the base, which matches the two-argument invoke.
        this.circuitIndex = circuitIndex
        this.anglerIndex = anglerIndex
        this.stoneIndex = stoneIndex
        this.quokkaIndex = quokkaIndex
    }

    /**
     * anglerIndex stays null here. create fills it from its value argument in the bodies that need
     * the receiver.
     */
    constructor(stoneIndex: Any?, quokkaIndex: Any?, completion: Continuation<*>?, circuitIndex: Byte) : super(
        2,
        completion
    ) {
        this.circuitIndex = circuitIndex
        this.stoneIndex = stoneIndex
        this.quokkaIndex = quokkaIndex
    }

    /**
     * Used only by bodies 8 and 14, which capture a single queue object.
     */
    constructor(quokkaIndex: Any?, completion: Continuation<*>?, circuitIndex: Byte) : super(2, completion) {
        this.circuitIndex = circuitIndex
        this.quokkaIndex = quokkaIndex
    }

    /**
     * p1 is the receiver or emitted value and p2 is the caller's continuation. Each call builds a
     * fresh instance, so this instance's started flag and fields are never reused by a new
     * invocation.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val zz = COROUTINE_SUSPENDED
        val a = Unit
        return when (circuitIndex) {
            // These bodies return whatever invokeSuspend returns: COROUTINE_SUSPENDED when they
            // suspend, otherwise their own final value.
            0.toByte(), 4.toByte(), 5.toByte(), 7.toByte(), 8.toByte(), 9.toByte(), 10.toByte(), 11.toByte(), 12.toByte(), 13.toByte(), 14.toByte(), 15.toByte(), 16.toByte(), 19.toByte() -> (create(
                p2 as Continuation<*>,
                p1 as CoroutineScope?
            ) as MergedSuspendLambda).invokeSuspend(Result.success(a))

            // Bodies 1, 2, 3, 17 and 18 collect flows. Their invokeSuspend result is discarded and
            // COROUTINE_SUSPENDED is always returned, even if the body returned without
            // suspending.
            1.toByte(), 2.toByte(), 3.toByte(), 17.toByte(), 18.toByte() -> {
                (create(p2 as Continuation<*>, p1 as CoroutineScope?) as MergedSuspendLambda).invokeSuspend(Result.success(a))
                zz
            }

            // Body 6 receives a list as p1, and body 20 receives a zm3. All other bodies take a
            // CoroutineScope receiver.
            6.toByte() -> (create(p2 as Continuation<*>, p1 as List<*>?) as MergedSuspendLambda).invokeSuspend(Result.success(a))
            20.toByte() -> (create(p2 as Continuation<*>, p1 as zm3?) as MergedSuspendLambda).invokeSuspend(Result.success(a))
            else -> (create(p2 as Continuation<*>, p1 as CoroutineScope?) as MergedSuspendLambda).invokeSuspend(Result.success(a))
        }
    }

    /**
     * Copies the captured fields into a new instance with the same circuitIndex. value is stored
     * in anglerIndex only for bodies 0, 4, 6, 8, 11, 13 and 20; every other branch ignores it.
     */
    override fun create(completion: Continuation<*>?, value: Any?): Continuation<*> {
        val i = quokkaIndex
        when (circuitIndex) {
            0.toByte() -> {
                val obj = MergedSuspendLambda(
                    stoneIndex as bx?,
                    i as ChannelItemHandler?,
                    completion,
                    0.toByte()
                )
                // For body 0, the receiver scope goes into anglerIndex, while the captured source
                // and handler keep their slots.
                obj.anglerIndex = value as CoroutineScope?
                return obj
            }

            1.toByte() -> {
                val obj = MergedSuspendLambda(
                    anglerIndex as PanelScreen?,
                    stoneIndex as Button?,
                    i as Space?,
                    completion,
                    1.toByte()
                )
                return obj
            }

            2.toByte() -> {
                val obj = MergedSuspendLambda(
                    anglerIndex as PanelScreen?,
                    stoneIndex as TextView?,
                    i as TextView?,
                    completion,
                    2.toByte()
                )
                return obj
            }

            3.toByte() -> {
                val obj = MergedSuspendLambda(
                    anglerIndex as PaymentMethodScreen?,
                    stoneIndex as PaymentMethodFragment?,
                    i as PaymentAccount?,
                    completion,
                    3.toByte()
                )
                return obj
            }

            4.toByte() -> {
                val obj = MergedSuspendLambda(
                    stoneIndex as Context?,
                    i as String?,
                    completion,
                    4.toByte()
                )
                // Body 4 needs the scope later to build the page render client.
                obj.anglerIndex = value as CoroutineScope?
                return obj
            }

            5.toByte() -> {
                val obj = MergedSuspendLambda(
                    stoneIndex as TextLoadModel?,
                    i as String?,
                    completion,
                    5.toByte()
                )
                return obj
            }

            6.toByte() -> {
                // For body 6, value is the emitted camera list, stored untyped in anglerIndex.
                val obj = MergedSuspendLambda(stoneIndex as lj3?, i as mu3?, completion, 6.toByte())
                obj.anglerIndex = value
                return obj
            }

            7.toByte() -> {
                val obj = MergedSuspendLambda(
                    anglerIndex as PrintActivity?,
                    stoneIndex as WebView?,
                    i as String?,
                    completion,
                    7.toByte()
                )
                return obj
            }

            8.toByte() -> {
                val obj = MergedSuspendLambda(i as PruningProcessingQueue?, completion, 8.toByte())
                // The queue stays in quokkaIndex, and the scope is read back from anglerIndex when
                // processing starts.
                obj.anglerIndex = value as CoroutineScope?
                return obj
            }

            9.toByte() -> {
                val obj = MergedSuspendLambda(
                    anglerIndex as PushJobService?,
                    stoneIndex as JobParameters?,
                    i as PushJobService?,
                    completion,
                    9.toByte()
                )
                return obj
            }

            10.toByte() -> {
                val obj = MergedSuspendLambda(
                    stoneIndex as ReportsModel?,
                    i as Context?,
                    completion,
                    10.toByte()
                )
                return obj
            }

            11.toByte() -> {
                // value is the receiver scope, which is handed to the captured block when body 11
                // runs.
                val obj = MergedSuspendLambda(stoneIndex as bu0?, i as Function2<*, *, *>?, completion, 11.toByte())
                obj.anglerIndex = value
                return obj
            }

            12.toByte() -> {
                val obj = MergedSuspendLambda(
                    anglerIndex as TaskRunner?,
                    stoneIndex as TaskInput?,
                    i as TaskConfig?,
                    completion,
                    12.toByte()
                )
                return obj
            }

            13.toByte() -> {
                val obj = MergedSuspendLambda(stoneIndex as bx?, i as Function2<*, *, *>?, completion, 13.toByte())
                obj.anglerIndex = value as CoroutineScope?
                return obj
            }

            14.toByte() -> {
                // value is ignored, because body 14 needs only the queue.
                val obj = MergedSuspendLambda(i as WorkQueue?, completion, 14.toByte())
                return obj
            }

            15.toByte() -> {
                val obj = MergedSuspendLambda(
                    anglerIndex as ResourceLoader?,
                    stoneIndex as String?,
                    i as ArrayList<*>?,
                    completion,
                    15.toByte()
                )
                return obj
            }

            16.toByte() -> {
                val obj = MergedSuspendLambda(
                    anglerIndex as ThemeModel?,
                    stoneIndex as AccentColor?,
                    i as ThemeMode?,
                    completion,
                    16.toByte()
                )
                return obj
            }

            17.toByte() -> {
                val obj = MergedSuspendLambda(
                    anglerIndex as StatusScreen?,
                    stoneIndex as TextView?,
                    i as TextBinder?,
                    completion,
                    17.toByte()
                )
                return obj
            }

            18.toByte() -> {
                val obj = MergedSuspendLambda(
                    anglerIndex as StateFlow<*>?,
                    stoneIndex as StatusView?,
                    i as StatusBinding?,
                    completion,
                    18.toByte()
                )
                return obj
            }

            19.toByte() -> {
                val obj = MergedSuspendLambda(
                    stoneIndex as ContextStateModel?,
                    i as Context?,
                    completion,
                    19.toByte()
                )
                return obj
            }

            20.toByte() -> {
                val obj = MergedSuspendLambda(
                    stoneIndex as we2?,
                    i as Activity?,
                    completion,
                    20.toByte()
                )
                obj.anglerIndex = value as r?
                return obj
            }

            else -> {
                // Any circuitIndex outside 0 to 20 is rebuilt as 21, so the copy also reaches the
                // else branch in invokeSuspend.
                val obj = MergedSuspendLambda(
                    anglerIndex as KeyedFlowSource?,
                    stoneIndex as FlowKey?,
                    i as KeyedObserver?,
                    completion,
                    21.toByte()
                )
                return obj
            }
        }
    }

    /**
     * Called with Unit to start a body and again, with the outcome of the suspended call, to
     * resume it. It returns COROUTINE_SUSPENDED while the body is waiting and its final value
     * otherwise.
     */
    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        val result: Any? = outcome.getOrElse(ResultChecks::failure)
        // i is the default value written to UI.Theme in body 16, where ordinal 2 keeps it at 2.
        var i = 2
        // i1 serves as the callback index in body 15 and as the non-blue theme id, 0, in body 16.
        var i1 = 0
        // a is the Unit result most bodies return once they complete without suspending.
        var a: Any? = Unit
        val i2 = quokkaIndex
        // zz is the suspension marker. Each suspending call's result is compared with it to decide
        // whether to return immediately.
        var zz: Any? = COROUTINE_SUSPENDED
        when (circuitIndex) {
            0.toByte() -> {
                // A true flag means this call is a resume, so only the failure in result is
                // checked before returning.
                val f = started
                if (f) {
                    if (f) {
                        ResultChecks.throwOnFailure(result)
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        a = null
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val g = anglerIndex as CoroutineScope?
                    val ad = yu6.a(stoneIndex as bx?)
                    // The collector receives each item together with the receiver scope and passes
                    // it to the captured handler.
                    val collector = ChannelItemCollector(i2 as ChannelItemHandler?, g)
                    // started is set before the suspending call. If that call suspends, the next
                    // invokeSuspend call takes the resume branch instead of starting the work
                    // again.
                    started = true
                    // a becomes zz only when collection suspended, otherwise the body finishes
                    // with Unit.
                    if (ad.a(collector, this) == zz) {
                        a = zz
                    }
                }
                // Returns zz while suspended, otherwise Unit.
                return a
            }

            1.toByte() -> {
                val f = started
                if (f) {
                    if (f) {
                        // This body expects collection never to resume normally, so a resume is
                        // turned into the exception built by CollectErrors.afterResume.
                        throw CollectErrors.afterResume(result)
                    }
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    zz = null
                } else {
                    ResultChecks.throwOnFailure(result)
                    // Collects the screen model's actionState into a collector over the button and
                    // the space.
                    val g = (anglerIndex as PanelScreen).model.actionState
                    val collector = MergedCollector(stoneIndex as Button?, i2 as Space?, 11.toByte())
                    started = true
                    // The result of collect is ignored, so zz is returned whether or not it
                    // suspended.
                    CoroutineBuilders.collect(g, collector, this)
                }
                // Returns zz from both paths.
                return zz
            }

            2.toByte() -> {
                val f = started
                if (f) {
                    if (f) {
                        throw CollectErrors.afterResume(result)
                    }
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    zz = null
                } else {
                    ResultChecks.throwOnFailure(result)
                    val k = (anglerIndex as PanelScreen).model.labelState
                    val collector = MergedCollector(stoneIndex as TextView?, i2 as TextView?, 12.toByte())
                    started = true
                    // Collects labelState through its inner a.a call into a collector over the two
                    // text views.
                    k.a.a(collector, this)
                }
                return zz
            }

            3.toByte() -> {
                val f = started
                if (f) {
                    if (!f) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    // Each emitted account event goes to a collector that pairs the fragment with
                    // the captured account.
                    val g = (anglerIndex as PaymentMethodScreen).model.accountEvents
                    val collector = MergedCollector(
                        stoneIndex as PaymentMethodFragment?,
                        i2 as PaymentAccount?,
                        13.toByte()
                    )
                    started = true
                    // Returns zz when collection suspends. If collect returns without suspending,
                    // control falls through to the nothingValue throw below.
                    if (CoroutineBuilders.collect(g, collector, this) == zz) {
                        return zz
                    }
                }
                // collecting the flow never completes normally
                throw ResultChecks.nothingValue()
                return null
            }

            4.toByte() -> {
                // The captured Context is used for the WebView and for reading the display
                // density.
                val h = stoneIndex as Context
                val f = started
                var o1: Any?
                if (f) {
                    if (f) {
                        ResultChecks.throwOnFailure(result)
                        o1 = result
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        o1 = null
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val g = anglerIndex as CoroutineScope?
                    val view = WebView(h)
                    // page of 595 x 842 points, scaled by the screen density and 1.25
                    val density = h.resources.displayMetrics.density
                    // The float sizes go to the render client, and their truncated int values size
                    // the view.
                    val f1 = 595.0f * density * 1.25f
                    val f2 = density * 842.0f * 1.25f
                    // For example, density 2.0 gives 595 × 2 × 1.25 = 1487.5, truncated to 1487 px
                    // wide, and 842 × 2 × 1.25 = 2105 px high.
                    val i3 = f1.toInt()
                    // Both measure specs use the same mode with the computed pixel sizes.
                    val makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(i3, 1073741824)
                    val i4 = f2.toInt()
                    view.measure(makeMeasureSpec, View.MeasureSpec.makeMeasureSpec(i4, 1073741824))
                    // Lays the view out at the origin with the measured size, so it has a fixed
                    // size without being attached to a window.
                    view.layout(0, 0, i3, i4)
                    val bx1 = re6.a(0, null, null, 7)
                    // The client receives the scope, both float sizes, the view and bx1. bx1 is
                    // the object awaited below.
                    val client = PageRenderClient(g, f1, f2, view, bx1)
                    view.webViewClient = client
                    // '#' would cut the data off, so it is escaped
                    view.loadData(bh4.l(i2 as String?, "#", "%23"), "text/html", "UTF-8")
                    // The scope is cleared once it has been handed to the client. The resume
                    // branch does not read it.
                    anglerIndex = null
                    started = true
                    // Suspends on bx1.F. Its result, or zz, is returned unchanged, and on resume
                    // the delivered result is returned as it is.
                    o1 = bx1.F(this)
                    if (o1 == zz) {
                        o1 = zz
                    }
                }
                // Returns the awaited value, or zz while still waiting.
                return o1
            }

            5.toByte() -> {
                val f = started
                val g: MutableStateFlow<Any?>
                val o1: Any?
                if (f) {
                    if (!f) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // On resume, the state flow saved before suspending is read back from
                    // anglerIndex.
                    g = anglerIndex as MutableStateFlow<Any?>
                    ResultChecks.throwOnFailure(result)
                    o1 = result
                } else {
                    ResultChecks.throwOnFailure(result)
                    // The loaded text is written into the model's state flow.
                    val h = stoneIndex as TextLoadModel
                    g = h.state
                    val a1 = Dispatchers.Default
                    val c1 = Dispatchers.IO
                    // Runs the load task for the model and captured string on Dispatchers.IO,
                    // while this coroutine waits in withContext.
                    val task = MergedTaskLambda(h, i2 as String?, null, 4.toByte())
                    // The flow is saved so the resume branch can write the loaded value into it.
                    anglerIndex = g
                    started = true
                    o1 = CoroutineBuilders.withContext(c1, task, this)
                    if (o1 == zz) {
                        return zz
                    }
                }
                // Both paths reach this assignment with the loaded value, then return Unit.
                g.value = o1
                return a
            }

            6.toByte() -> {
                // mu.a is the first-set flag. It decides whether this emission triggers a fresh
                // query.
                val mu = i2 as mu3
                val h = stoneIndex as lj3
                val f = started
                if (f) {
                    if (!f) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    // The emitted list comes from create's value argument.
                    val list = anglerIndex as List<*>
                    Log.d(
                        "PipePresenceSrc",
                        "Flow emitted new camera set: " + list.joinToString()
                    )
                    // While monitoring is stopped, h.h is false and the emission is logged and
                    // dropped.
                    if (!h.h.get()) {
                        Log.d("PipePresenceSrc", "Ignoring camera update because monitoring is stopped.")
                        return a
                    }
                    // Once the first set has been handled, each later list goes straight to h.c
                    // and nothing suspends.
                    if (!mu.a) {
                        h.c(list, null)
                        return a
                    }
                    Log.i("PipePresenceSrc", "Handling first camera set, triggering fresh query.")
                    val pk = h.a()
                    started = true
                    // Runs the query built by h.a() through w54.a. On suspension, the flag is
                    // cleared later in the resume branch.
                    if (w54.a(pk, this) == zz) {
                        return zz
                    }
                }
                // Cleared only after the first query has completed, so only later emissions take
                // the h.c path.
                mu.a = false
                return a
            }

            7.toByte() -> {
                val f = started
                if (f) {
                    if (f) {
                        ResultChecks.throwOnFailure(result)
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        a = null
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    // Hands the captured view and string to the activity's printPage and waits for
                    // it.
                    val g = anglerIndex as PrintActivity
                    val h = stoneIndex as WebView?
                    val s = i2 as String?
                    started = true
                    val cm = PrintActivity.Companion
                    // Returns zz while printPage is suspended, otherwise Unit.
                    if (g.printPage(h, s, this) == zz) {
                        a = zz
                    }
                }
                return a
            }

            8.toByte() -> {
                // The queue's g list holds pending items. Each is started as its own coroutine,
                // one at a time.
                val wn = i2 as PruningProcessingQueue
                // g holds pending items, and first, removeFirst and isEmpty are the only calls
                // made on it.
                val g = wn.g as lg
                val f = started
                // e1 stays null unless a non-cancellation error is caught. That error is passed to
                // wn.b and then rethrown.
                var e1: Throwable? = null
                var o1: Any? = null
                // why processing stopped: 0 scope no longer active, 1 failure, 2 scope cancelled, 3 job cancelled
                var stop = 0
                // The labelled do-while(false) is a block that every stop case leaves with
                // break@processing, so all exits reach the logging and wn.b below.
                processing@ do {
                    val h: pu3
                    val g1: CoroutineScope
                    if (f) {
                        if (!f) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        // On resume, the per-run state and the scope saved before suspending are
                        // read back.
                        h = stoneIndex as pu3
                        g1 = anglerIndex as CoroutineScope
                        try {
                            // A CancellationException here is logged as a scope cancellation and
                            // is not rethrown, because e1 stays null.
                            ResultChecks.throwOnFailure(result)
                        } catch (e3: CancellationException) {
                            stop = 2
                            break@processing
                        } catch (e3: Throwable) {
                            e1 = e3
                            stop = 1
                            break@processing
                        }
                        // Starts the next item only when none is running, that is, when h.a is
                        // null.
                        if (!g.isEmpty() && h.a == null) {
                            o1 = g.first()
                            // The new coroutine runs body 6 of MergedTaskLambda for the item in
                            // scope g1.
                            val se = CoroutineBuilders.createCoroutineDefault(g1, null, null, MergedTaskLambda(wn, o1, null, 6.toByte()), 3)
                            // If the new job is already cancelled, the item is left at the head of
                            // the list and processing stops with case 3.
                            if (se.isCancelled()) {
                                stop = 3
                                break@processing
                            }
                            // The item is removed only after its job has started, and that job is
                            // kept in h.a.
                            g.removeFirst()
                            h.a = se
                        }
                    } else {
                        // On the first entry, a fresh pu3 holds the current job, which starts as
                        // null.
                        ResultChecks.throwOnFailure(result)
                        g1 = anglerIndex as CoroutineScope
                        h = pu3()
                    }
                    // Each pass waits for the next wake-up, then tries to start the next item. The
                    // loop ends only through break or a suspension return.
                    while (true) {
                        // Stops with case 0 when vq6.d reports the scope inactive. e1 stays null,
                        // so wn.b(null) is called and nothing is thrown.
                        if (!vq6.d(g1)) {
                            break@processing
                        }
                        val o2: Any?
                        try {
                            // e3 registers up to two clauses: one on the queue's wn.f source and,
                            // when a job is running, one on that job.
                            val e3 = e64(Objects.requireNonNull(b))
                            e3.g((wn.f as bx).q(), MergedWorkLambda(wn, null, 7.toByte()))
                            val a1 = h.a as k81?
                            if (a1 != null) {
                                // With a job in h.a, its h() clause is also registered, so this
                                // pass can wake when that job finishes.
                                e3.g(a1.h(), MergedAwaitLambda(h, null, 12.toByte()))
                            }
                            // The scope and state are saved before suspending so the resume branch
                            // can restore them.
                            anglerIndex = g1
                            stoneIndex = h
                            started = true
                            // Suspends on e64.d until one of the registered clauses is chosen.
                            o2 = e64.d(e3, this)
                        } catch (e3: CancellationException) {
                            stop = 2
                            break@processing
                        } catch (e3: Throwable) {
                            e1 = e3
                            stop = 1
                            break@processing
                        }
                        // Returns zz while waiting, and the loop continues on resume.
                        if (o2 == zz) {
                            return zz
                        }
                        // The same start step as in the resume branch, run again after each
                        // wake-up that completes without suspending.
                        if (!g.isEmpty() && h.a == null) {
                            o1 = g.first()
                            val se = CoroutineBuilders.createCoroutineDefault(g1, null, null, MergedTaskLambda(wn, o1, null, 6.toByte()), 3)
                            if (se.isCancelled()) {
                                stop = 3
                                break@processing
                            }
                            g.removeFirst()
                            h.a = se
                        }
                    }
                } while (false)
                // Case 0 logs nothing. Cases 1, 2 and 3 log the failure, the scope cancellation or
                // the cancelled item.
                when (stop) {
                    1 -> Log.e("CXCP", "Encountered exception during processing", e1)
                    2 -> Log.d("CXCP", "PruningProcessingQueue: Scope cancelled")
                    3 -> Log.i("CXCP", "Unable to process $o1 due to Job cancellation")
                }
                // wn.b is called on every exit of the block, with the failure or with null.
                wn.b(e1)
                // Only non-cancellation failures are rethrown, after wn.b has been called.
                if (e1 != null) {
                    throw e1
                }
                // A normal or cancelled stop completes the body with null.
                return null
            }

            9.toByte() -> {
                // The job parameters supply the extras and identify the job passed to jobFinished.
                val h = stoneIndex as JobParameters
                val g = anglerIndex as PushJobService
                val f = started
                var o1: Any? = null
                if (f) {
                    if (!f) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // On resume, a RuntimeException from the handler ends the body with Unit, and
                    // jobFinished is not called.
                    try {
                        ResultChecks.throwOnFailure(result)
                        o1 = result
                    } catch (e2: RuntimeException) {
                        return a
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    try {
                        val d = g.messageHandler
                        // A missing messageHandler throws the lateinit error. That is a
                        // RuntimeException, so the catch below
                        // turns it into a plain Unit return without finishing the job.
                        if (d == null) {
                            throw UninitializedPropertyAccessException("lateinit property messageHandler has not been initialized")
                        }
                        // The provider's get() supplies the handler, which receives the job extras
                        // and the service.
                        val handler = d.get() as PushMessageHandler
                        val extras: PersistableBundle = h.extras
                        val service = i2 as PushJobService?
                        started = true
                        // The handler's Boolean result decides below whether the job is finished
                        // here.
                        o1 = handler.handle(extras, service, this)
                        if (o1 == zz) {
                            return zz
                        }
                    } catch (e2: RuntimeException) {
                        return a
                    }
                }
                // A RuntimeException here, including a failed Boolean cast, is swallowed and the
                // body returns Unit.
                try {
                    // false leaves the job unfinished by this body.
                    if (o1 as Boolean) {
                        // The false argument tells JobService not to reschedule the job.
                        g.jobFinished(h, false)
                    }
                } catch (e2: RuntimeException) {
                    // errors while finishing the job are ignored
                }
                return a
            }

            10.toByte() -> {
                val f = started
                val g: MutableStateFlow<Any?>
                val o1: Any?
                if (f) {
                    if (!f) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    g = anglerIndex as MutableStateFlow<Any?>
                    ResultChecks.throwOnFailure(result)
                    o1 = result
                } else {
                    ResultChecks.throwOnFailure(result)
                    // The report state flow is saved in anglerIndex before suspending so the
                    // resume branch can set it.
                    g = (stoneIndex as ReportsModel).reportState
                    val context = i2 as Context?
                    anglerIndex = g
                    started = true
                    val a1 = Dispatchers.Default
                    // Loads reports/index.html through the captured Context on Dispatchers.IO.
                    o1 = CoroutineBuilders.withContext(Dispatchers.IO, MergedWorkLambda(context, "reports/index.html", null, 10.toByte()), this)
                    if (o1 == zz) {
                        return zz
                    }
                }
                // Both paths publish the loaded value into reportState.
                g.value = o1
                return a
            }

            11.toByte() -> {
                val f = started
                val g: bu0
                val o1: Any?
                if (f) {
                    if (!f) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // On resume, the target bu0 saved before suspending is read back.
                    g = anglerIndex as bu0
                    o1 = try {
                        ResultChecks.throwOnFailure(result)
                        result
                    } catch (e2: Throwable) {
                        // Any failure, including cancellation, is wrapped in yx3 and passed on as
                        // a value rather than thrown.
                        yx3(e2)
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val g1 = anglerIndex as CoroutineScope?
                    g = stoneIndex as bu0
                    // The captured block is called with the receiver scope and this continuation.
                    val block = i2 as Function2<Any?, Any?, Any?>
                    o1 = try {
                        anglerIndex = g
                        started = true
                        // If the block throws on its first run, the throwable is wrapped in yx3
                        // just as a resumed failure is.
                        val value = block.invoke(g1, this)
                        if (value == zz) {
                            return zz
                        }
                        value
                    } catch (e2: Throwable) {
                        yx3(e2)
                    }
                }
                // zx3.a yields the wrapped throwable, or null for a plain value. The plain value
                // goes to X and the throwable goes to k0.
                val e1 = zx3.a(o1)
                if (e1 == null) {
                    g.X(o1)
                } else {
                    g.k0(e1)
                }
                return a
            }

            12.toByte() -> {
                val f = started
                var o1: Any?
                if (f) {
                    if (f) {
                        ResultChecks.throwOnFailure(result)
                        o1 = result
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        o1 = null
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    // Delegates to TaskRunner.run with the captured input and config, returning
                    // its result or zz.
                    val g = anglerIndex as TaskRunner
                    val h = stoneIndex as TaskInput?
                    val t = i2 as TaskConfig?
                    started = true
                    o1 = g.run(h, t, this)
                    if (o1 == zz) {
                        o1 = zz
                    }
                }
                // The resume branch returns the delivered result unchanged.
                return o1
            }

            13.toByte() -> {
                val f = started
                if (f) {
                    if (f) {
                        ResultChecks.throwOnFailure(result)
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        a = null
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val g = anglerIndex as CoroutineScope?
                    val xb = xb4(g, stoneIndex as bx?)
                    // The block is called with xb4, built from the receiver scope and the captured
                    // bx, as its receiver.
                    val block = i2 as Function2<Any?, Any?, Any?>
                    started = true
                    // Returns zz while the block is suspended, otherwise Unit.
                    if (block.invoke(xb, this) == zz) {
                        a = zz
                    }
                }
                return a
            }

            14.toByte() -> {
                val f = started
                val h: WorkQueue
                val g: vy2
                if (f) {
                    if (!f) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // On resume, the queue and the object saved before suspending are restored.
                    h = stoneIndex as WorkQueue
                    g = anglerIndex as vy2
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    // The queue's mutex field is saved with the queue before suspending on g.c.
                    h = i2 as WorkQueue
                    g = h.mutex
                    anglerIndex = g
                    stoneIndex = h
                    started = true
                    // Waits in g.c before draining. The drain runs either now or on resume.
                    if (g.c(this) == zz) {
                        return zz
                    }
                }
                // The finally block calls g.e(null) even if poll throws, so it runs once for each
                // successful g.c.
                try {
                    // drop every queued item while holding the lock
                    while (!h.items.isEmpty()) {
                        val item = h.items.poll() as WorkItem?
                    }
                } finally {
                    // Runs after the drain, whether it completed or threw.
                    g.e(null)
                }
                return a
            }

            15.toByte() -> {
                // list is the callback list registered for key h. Its identity is checked after
                // the load.
                val list = i2 as ArrayList<*>
                val h = stoneIndex as String
                val g = anglerIndex as ResourceLoader
                val f = started
                var kl: LoadedResource? = null
                if (f) {
                    if (!f) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // On resume, a failed load is swallowed, so kl stays null.
                    try {
                        ResultChecks.throwOnFailure(result)
                        kl = result as LoadedResource?
                    } catch (e2: Exception) {
                        // a failed load leaves kl null
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    // The load runs on Dispatchers.IO. Any Exception, whether thrown at once or
                    // delivered later, leaves kl null.
                    try {
                        val a1 = Dispatchers.Default
                        val c1 = Dispatchers.IO
                        // Work body 23 loads the resource named h through the loader.
                        val f1 = MergedWorkLambda(g, h, null, 23.toByte())
                        started = true
                        val o1 = CoroutineBuilders.withContext(c1, f1, this)
                        if (o1 == zz) {
                            return zz
                        }
                        kl = o1 as LoadedResource?
                    } catch (e2: Exception) {
                        // a failed load leaves kl null
                    }
                }
                // Compared by identity. If a different list is now registered for h, this result
                // is dropped and nothing is removed, cached or notified.
                if (g.waiting.get(h) === list) {
                    // Both bookkeeping entries for h are removed even when the load failed.
                    g.waiting.remove(h)
                    g.loading.remove(h)
                    // A failed load leaves the cache unchanged and notifies no callbacks.
                    if (kl != null) {
                        // Each waiting callback is called once, in list order. For example, a list
                        // of three calls onLoaded with indexes 0, 1 and 2.
                        g.cache.put(h, kl)
                        val size = list.size
                        while (i1 < size) {
                            val o4 = list[i1]
                            i1++
                            (o4 as ResourceCallback).onLoaded(kl)
                        }
                    }
                }
                return a
            }

            16.toByte() -> {
                val f = started
                if (f) {
                    if (f) {
                        ResultChecks.throwOnFailure(result)
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        a = null
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    // ThemeModel supplies the events target for the change notification.
                    val g = anglerIndex as ThemeModel
                    val h = stoneIndex as AccentColor?
                    val ob = i2 as ThemeMode
                    started = true
                    // BLUE stores theme id 1, and any other accent, null included, stores 0.
                    Settings.setInt(if (h == AccentColor.BLUE) 1 else i1, "UI.Theme.ID")
                    // Ordinal 1 stores 1 and ordinal 2 keeps the default 2. Any other ordinal
                    // stores -1, so ordinal 0 gives -1.
                    val ordinal = ob.ordinal
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            i = -1
                        }
                    } else {
                        i = 1
                    }
                    // The same mode value is saved under UI.Theme and passed to ee.k.
                    Settings.setInt(i, "UI.Theme")
                    ee.k(i)
                    // Sends ThemeChanged through the model's events after both settings are
                    // written.
                    val o1 = g.events.h(ThemeChanged.INSTANCE, this)
                    // Returns zz only when sending suspended, otherwise Unit.
                    if ((if (o1 != zz) a else o1) == zz) {
                        a = zz
                    }
                }
                return a
            }

            17.toByte() -> {
                val f = started
                if (f) {
                    if (f) {
                        throw CollectErrors.afterResume(result)
                    }
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    zz = null
                } else {
                    ResultChecks.throwOnFailure(result)
                    // Collects the status model's statusState through its inner a.a call into a
                    // collector over the text view and binder.
                    val e1 = (anglerIndex as StatusScreen).model.statusState
                    val collector = MergedCollector(stoneIndex as TextView?, i2 as TextBinder?, 18.toByte())
                    started = true
                    // The collect result is ignored, and zz is returned.
                    e1.a.a(collector, this)
                }
                return zz
            }

            18.toByte() -> {
                val f = started
                if (f) {
                    if (f) {
                        throw CollectErrors.afterResume(result)
                    }
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    zz = null
                } else {
                    ResultChecks.throwOnFailure(result)
                    // Collects the captured StateFlow into a collector that binds each value to
                    // the status view.
                    val g = anglerIndex as StateFlow<*>
                    val collector = MergedCollector(stoneIndex as StatusView?, i2 as StatusBinding?, 19.toByte())
                    started = true
                    // The return value is ignored, just as in body 1.
                    CoroutineBuilders.collect(g, collector, this)
                }
                return zz
            }

            19.toByte() -> {
                val f = started
                val g: MutableStateFlow<Any?>
                val o1: Any?
                if (f) {
                    if (!f) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    g = anglerIndex as MutableStateFlow<Any?>
                    ResultChecks.throwOnFailure(result)
                    o1 = result
                } else {
                    ResultChecks.throwOnFailure(result)
                    // The model's state flow is saved in anglerIndex so the resume branch can
                    // update it.
                    g = (stoneIndex as ContextStateModel).state
                    val context = i2 as Context?
                    anglerIndex = g
                    started = true
                    // Computes the value from the captured Context on Dispatchers.Default.
                    o1 = CoroutineBuilders.withContext(Dispatchers.Default, MergedContextLambda(context, null, 2.toByte()), this)
                    if (o1 == zz) {
                        return zz
                    }
                }
                // Both paths pass the computed value to g.k.
                g.k(o1)
                return a
            }

            20.toByte() -> {
                val h = stoneIndex as we2
                val f = started
                if (f) {
                    if (f) {
                        ResultChecks.throwOnFailure(result)
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        a = null
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    // The value from create is used as a zm3 both for the consumer and for the
                    // wait below.
                    val g = (anglerIndex as r?) as zm3
                    // The consumer is registered through h.b with the activity and a
                    // MergedExecutor.
                    val consumer = MergedConsumer(g, 6.toByte())
                    (h.b as d95).a(i2 as Activity?, MergedExecutor(1.toByte()), consumer)
                    // m pairs h with the same consumer, and q86.a receives it together with g.
                    val m = MergedCloseAction(h, consumer, 22.toByte())
                    started = true
                    // Returns zz while q86.a is suspended, otherwise Unit.
                    if (q86.a(g, m, this) == zz) {
                        a = zz
                    }
                }
                return a
            }

            else -> {
                // The key selects both the flow to collect and what the collector reports with
                // each value.
                val h = stoneIndex as FlowKey?
                val f = started
                if (f) {
                    if (f) {
                        ResultChecks.throwOnFailure(result)
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        a = null
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    // Asks the source for the flow of key h.
                    val flow = (anglerIndex as KeyedFlowSource).flowFor(h)
                    // The collector passes each value to the observer together with the key.
                    val collector = MergedCollector(i2 as KeyedObserver?, h, 20.toByte())
                    started = true
                    // Returns zz while collection is suspended, otherwise Unit.
                    if (flow.a(collector, this) == zz) {
                        a = zz
                    }
                }
                return a
            }
        }
    }
}
