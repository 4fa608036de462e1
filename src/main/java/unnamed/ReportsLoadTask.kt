package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Work of the passkeys screen's view model. Kind 0 loads the passkeys off the main thread, stores
 * them in the state and ends the waiting; any other kind ends the waiting once Timer.interval has
 * passed.
 */
class ReportsLoadTask(
    @JvmField val viewModel: Timer,
    completion: Continuation<Any?>?,
    @JvmField val kind: Byte,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val state = viewModel.state
        if (kind.toInt() == 0) {
            @Suppress("UNCHECKED_CAST")
            val loader = CoroutineStateMachine2(viewModel, null, 10.toByte()) as suspend CoroutineScope.() -> Any?
            val list = withContext(Dispatchers.IO, loader) as List<Any?>
            // The list is stored first, and only then is the waiting cleared.
            state.updateState(null, ListState.copy(state.value as ListState, list, false, 2))
            viewModel.setLoading(false)
        } else {
            delay(Timer.interval)
            state.updateState(null, ListState.copy(state.value as ListState, null, false, 1))
        }
    }
}
