/*
 * Runs as a suspending block that collects the view model's state flow for as long as its
 * coroutine lives. On each state it refreshes the fragment's adapter, its empty view and its add
 * button.
 */
package unnamed

import android.view.View
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import net.syronix.metatrader5.ui.passkey.PasskeysFragment

/**
 * Shows the passkeys screen's state while the view exists: the list of passkeys, the empty view
 * once a loaded list holds none, and the add button only while no wait for the terminal is
 * running.
 */
class PasskeysLoadTask(
    private val fragment: PasskeysFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Byte
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.getViewModel().state.collect { value ->
            val state = value as ListState
            val items = state.items
            // A null item list is passed on as an empty list, so the adapter always gets a list.
            fragment.passkeysAdapter.setItems(items ?: emptyList<Any>())
            fragment.emptyView?.visibility = if (items != null && items.isEmpty()) View.VISIBLE else View.GONE
            fragment.addButton?.isEnabled = !state.waiting
        }
    }
}
