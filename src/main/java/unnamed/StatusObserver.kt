package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Variant 0 collects the theme state, 1 the mode state, 2 the events, and any other variant
 * runs all three while the owner's view is STARTED.
 */
class StatusObserver(
    @JvmField val owner: ThemeDialogFragment,
    @JvmField val variant: Byte
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = owner.getViewModel()
        when (variant.toInt()) {
            0 -> viewModel.themeState.collect(StatusCollector(owner, 0))
            1 -> viewModel.modeState.collect(StatusCollector(owner, 1))
            // Collecting the events never completes normally.
            2 -> viewModel.events.collect(StatusCollector(owner, 2))
            else -> owner.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { StatusObserver(owner, 0).invoke(this) }
                launch { StatusObserver(owner, 1).invoke(this) }
                launch { StatusObserver(owner, 2).invoke(this) }
            }
        }
    }
}
