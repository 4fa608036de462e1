/*
 * Collects the symbols-folders fragment's view-model streams by stage. Stage 0 collects folders
 * and stage 1 collects symbols, each into a SymbolsCollector built with the same stage. Any other
 * stage reruns a SymbolAction block with stage 24 while the view lifecycle is STARTED. The class
 * can also be invoked as a two-argument function, which starts run() under the continuation passed
 * as the second argument.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import net.syronix.metatrader5.ui.symbols.folders.SymbolsFoldersFragment

class SymbolsFoldersContinuation(
    private val fragment: SymbolsFoldersFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val stage: Byte,
) : Function2<Any?, Any?, Any?> {

    /** Launched as a suspend block: runs [run] under the launching coroutine's continuation. */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? =
        suspend { run() }.startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)

    suspend fun run() {
        when (stage) {
            0.toByte() -> {
                val flow = fragment.getViewModel().folders
                flow.stateSource.collect(
                    collector = SymbolsCollector(
                        fragment = fragment,
                        stage = 0.toByte(),
                    )
                )
            }
            1.toByte() -> {
                val flow = fragment.getViewModel().symbols
                flow.stateSource.collect(
                    collector = SymbolsCollector(
                        fragment = fragment,
                        stage = 1.toByte(),
                    )
                )
            }
            else -> {
                // The view's lifecycle owner is used here, so the repeated block follows the
                // fragment's view and stops when that view leaves STARTED.
                val lifecycle = fragment.viewLifecycleOwner
                val block = SymbolAction(fragment, null, 24)
                lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED, block as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
            }
        }
    }

}
