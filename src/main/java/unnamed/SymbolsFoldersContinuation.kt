package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import net.syronix.metatrader5.ui.symbols.folders.SymbolsFoldersFragment

class SymbolsFoldersContinuation(
    private val fragment: SymbolsFoldersFragment,
    private val stage: Byte,
) {

    suspend fun run() {
        // The stage value picks the flow. Each collector gets the same stage as its branch.
        when (stage) {
            0.toByte() -> {
                val flow = fragment.viewModel.folders
                flow.stateSource.collect(
                    collector = SymbolsCollector(
                        fragment = fragment,
                        stage = 0.toByte(),
                    )
                )
            }
            1.toByte() -> {
                val flow = fragment.viewModel.symbols
                flow.stateSource.collect(
                    collector = SymbolsCollector(
                        fragment = fragment,
                        stage = 1.toByte(),
                    )
                )
            }
            else -> {
                // Any other stage, negative ones included, lands here. repeatOnLifecycle reruns
                // the block each time the lifecycle reaches STARTED and cancels it on falling
                // below.
                val lifecycle = fragment.C()
                val block = TaskRunnable(
                    fragment = fragment,
                    continuation = null,
                    stage = 24.toByte(),
                )
                lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED, block)
            }
        }
    }

}
