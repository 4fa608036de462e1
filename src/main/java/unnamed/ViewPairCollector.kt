/*
 * Sets the visibility of two views from each value a flow emits, the same visibility for both.
 */
package unnamed

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

/**
 * Kind 1 (CoroutineBlock kind 28): both views show while the collected value is true and are
 * gone otherwise.
 */
class ViewPairCollector(
    private val first: View,
    private val second: View,
    @Suppress("unused") private val kind: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Only Boolean true shows the views; false, null or any other value makes both GONE.
        val visibility = if (value == true) View.VISIBLE else View.GONE
        first.visibility = visibility
        second.visibility = visibility
    }
}
