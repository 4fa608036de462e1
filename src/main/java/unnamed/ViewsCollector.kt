/*
 * Sets the visibility of two views from each value a flow emits, both the same.
 */
package unnamed

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows both views while the collected value is true and hides them (GONE) otherwise. Kind 0 is
 * the only one constructed.
 */
class ViewsCollector(
    private val view: View,
    private val otherView: View,
    private val kind: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Only Boolean true shows them; false, null or anything else gives GONE, which also takes
        // both views out of layout.
        val visibility = if (value == true) View.VISIBLE else View.GONE
        view.visibility = visibility
        otherView.visibility = visibility
    }
}
