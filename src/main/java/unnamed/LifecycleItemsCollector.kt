/*
 * Runs as a coroutine body that builds an ItemsCollectBlock from the stored holders, loader,
 * pending list and options, and passes it to LifecycleRunner.repeatOnState with the scope field
 * and LifecycleStage.STARTED. invoke does not run this instance: it asks create for a copy bound
 * to the given continuation and starts that copy with a Unit result. The started flag splits the
 * first entry, which makes the call, from a later resume, which only rethrows a failed result and
 * ends with Unit.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import java.util.ArrayList
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class LifecycleItemsCollector(
    @JvmField val scope: ScreenLifecycle,
    @JvmField val items: List<*>,
    @JvmField val firstHolder: StateHolder,
    @JvmField val secondHolder: StateHolder,
    @JvmField val itemsLoader: ItemsLoader,
    @JvmField val thirdHolder: StateHolder,
    @JvmField val fourthHolder: StateHolder,
    @JvmField val pending: ArrayList<*>,
    @JvmField val options: ListOptions,
    continuation: Continuation<*>?
) : TypedRecordBase(2, continuation), Function2<Any?, Any?, Any?> {

    /**
     * False on a new instance; set to true just before repeatOnState is called, so a resume skips
     * rebuilding the block.
     */
    @JvmField
    var started = false

    /**
     * The CoroutineScope argument is only cast; the fresh instance from create runs the body, so
     * the started flag of this instance stays unchanged.
     */
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        val coroutineScope = scope as CoroutineScope
        return (create(continuation as Continuation<*>, coroutineScope) as LifecycleItemsCollector).invokeSuspend(Result.success(Unit))
    }

    /**
     * Copies every constructor field into a new instance tied to the given continuation; the value
     * argument is ignored.
     */
    override fun create(continuation: Continuation<*>, value: Any?): Continuation<*> = LifecycleItemsCollector(
        scope,
        items,
        firstHolder,
        secondHolder,
        itemsLoader,
        thirdHolder,
        fourthHolder,
        pending,
        options,
        continuation
    )

    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        // A failed Result is mapped through ResultChecks.failure and then rethrown by
        // throwOnFailure in either branch.
        val result: Any? = outcome.getOrElse(ResultChecks::failure)
        val started = this.started
        if (started) {
            if (!started) {
                Checks.raise("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            val repeatOnStartedBlock = ItemsCollectBlock(
                items,
                firstHolder,
                secondHolder,
                itemsLoader,
                thirdHolder,
                fourthHolder,
                pending,
                options,
                null
            )
            // Set before the call, so that if repeatOnState suspends and later resumes this
            // continuation, the block is not built and passed a second time.
            this.started = true
            val outcome = LifecycleRunner.repeatOnState(scope, LifecycleStage.STARTED, repeatOnStartedBlock, this)
            // COROUTINE_SUSPENDED must be returned as is so the caller suspends; any other value
            // means the call has finished and the body completes with Unit.
            if (outcome === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        return Unit
    }
}
