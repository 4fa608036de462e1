/*
 * A coroutine body that, when invoked with a flow collector and an argument, emits one value to
 * that collector and finishes. kind selects that value: 0 wraps the receiver and the argument
 * (taken as a ValueHolder2) into an ActionKey; any other kind takes the argument as a BundleEntry
 * and builds a ValueHolder2 from a MappedFlow over the entry owner's changes, a BundleRef to the
 * receiver bundle and a FlowAdapter2. invoke creates a fresh instance for each call, so collector
 * and argument are per-run state. resumed marks that the emit has started.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class CollectCoroutine(
    completion: Continuation<*>?,
    val receiver: Any?,
    val kind: Byte
) : TypedRecordBase(3, completion), Function3<Any?, Any?, Any?, Any?> {
    /**
     * Set just before emit; when invokeSuspend runs again after a suspended emit, it only checks
     * the result for failure and returns Unit.
     */
    var resumed = false
    lateinit var collector: FlowCollector
    var argument: Any? = null

    /**
     * p1 is the collector, p2 the argument and p3 the completion; the new instance copies kind,
     * and its receiver is cast to ResultSource for kind 0 and to ServiceBundle otherwise.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val unit = Unit
        val collector = p1 as FlowCollector
        val completion = p3 as Continuation<*>?
        return when (kind.toInt()) {
            0 -> {
                val coroutine = CollectCoroutine(completion, receiver as ResultSource?, 0)
                coroutine.collector = collector
                coroutine.argument = p2
                coroutine.invokeSuspend(Result.success(unit))
            }
            else -> {
                val coroutine = CollectCoroutine(completion, receiver as ServiceBundle?, 1)
                coroutine.collector = collector
                coroutine.argument = p2
                coroutine.invokeSuspend(Result.success(unit))
            }
        }
    }

    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        val result: Any? = outcome.getOrElse(ResultChecks::failure)
        var outcome: Any? = Unit
        val suspended = COROUTINE_SUSPENDED
        when (kind.toInt()) {
            0 -> {
                val done = resumed
                if (done) {
                    if (done) {
                        ResultChecks.throwOnFailure(result)
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val collector = this.collector
                    val holder = argument as ValueHolder2?
                    val key = ActionKey(receiver as ResultSource?, holder)
                    resumed = true
                    // If emit suspends, COROUTINE_SUSPENDED is returned and this object is resumed
                    // later; otherwise Unit is returned at once.
                    if (CoroutineBuilders.emit(collector, key, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            else -> {
                // Cast without a nullable type, so a null receiver throws here for kinds other
                // than 0.
                val bundle = receiver as ServiceBundle
                val done = resumed
                if (done) {
                    if (done) {
                        ResultChecks.throwOnFailure(result)
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val collector = this.collector
                    val entry = argument as BundleEntry
                    val changes = entry.owner.changes
                    val step = FlowStep(2, null, 5)
                    val mapped = MappedFlow(changes, step, 3)
                    val holder = ValueHolder2(
                        mapped,
                        BundleRef(bundle, bundle.id),
                        FlowAdapter2(entry.owner, false),
                        HolderDefaults.INSTANCE
                    )
                    resumed = true
                    if (CoroutineBuilders.emit(collector, holder, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
        }
    }
}
