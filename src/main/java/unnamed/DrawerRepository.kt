/*
 * load runs the model's drawer task in a coroutine scope and wraps the list it yields in a Drawer.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * Builds the navigation drawer from the terminal's current account and the unread mail, chat and
 * notification counts of the model (UiTaskCoroutine kind 17); drawerId is the record shown as
 * selected (null selects none).
 */
class DrawerRepository(private val model: NavigationDrawerModel) {

    @Suppress("UNCHECKED_CAST")
    suspend fun load(drawerId: Int?): Drawer? {
        val entries = UiTaskCoroutine(model, drawerId, null, 17) as suspend CoroutineScope.() -> List<DrawerEntry>
        // coroutineScope suspends until the block ends and rethrows any failure, so load either
        // returns a Drawer or throws; it never returns null.
        return Drawer(coroutineScope(entries))
    }
}
