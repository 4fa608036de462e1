package unnamed

import java.util.ArrayList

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
    continuation: Resumable?
) : SuspendBlock(2, continuation), TwoArgFunction {

    @JvmField
    var started = false

    override fun invoke(scope: Any?, continuation: Any?): Any? {
        val coroutineScope = scope as TaskScope
        // A fresh copy runs for each invocation, so the started flag of this instance is never
        // reused.
        return (create(continuation as Resumable, coroutineScope) as LifecycleItemsCollector).invokeSuspend(Unit)
    }

    override fun create(continuation: Resumable, value: Any?): Resumable = LifecycleItemsCollector(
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

    override fun invokeSuspend(result: Any?): Any? {
        val started = this.started
        if (started) {
            if (!started) {
                Checks.raise("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            // The block is built with a null continuation and handed to LifecycleRunner for the
            // STARTED stage together with this coroutine.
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
            // started is set before the call. If the call suspends, the resume only checks the
            // result and returns Unit.
            this.started = true
            val outcome = LifecycleRunner.repeatOnState(scope, LifecycleStage.STARTED, repeatOnStartedBlock, this)
            if (outcome === SuspensionMarker.COROUTINE_SUSPENDED) {
                return SuspensionMarker.COROUTINE_SUSPENDED
            }
        }
        return Unit
    }
}
