package unnamed

import net.syronix.metatrader5.ui.accounts.fragments.BrokerInfoFragment

class BrokerInfoTask(private val fragment: BrokerInfoFragment, completion: kotlin.coroutines.Continuation<*>?, private val kind: Byte) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        // Kind 0 collects view model events. Any other kind runs FragmentBlock whenever the
        // fragment's lifecycle reaches STARTED.
        when (kind) {
            0.toByte() -> {
                val bVar = (fragment.viewModelLazy.value as BrokerInfoViewModel).events
                bVar.flow.collect(BrokerInfoCollector(fragment, 1))
            }
            else ->
                LifecycleRepeater.repeatOnLifecycle(
                    fragment.lifecycleOwner(), LifecycleState.STARTED, FragmentBlock(fragment, null, 7)
                )
        }
        return Unit
    }
}
