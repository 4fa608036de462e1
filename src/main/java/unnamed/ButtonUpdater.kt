/*
 * Collects a flow and turns each emitted value into one button's visibility.
 */
package unnamed

import android.view.View
import android.widget.Button
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows [button] while the collected state is true and hides it otherwise. Index 0 serves the
 * payment's primary action button, 1 its secondary one; both update their button the same way.
 */
class ButtonUpdater(
    private val button: Button,
    private val index: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Only a value equal to Boolean true shows the button; false, null or anything else sets
        // GONE, which also gives up the button's layout space.
        button.visibility = if (value == true) View.VISIBLE else View.GONE
    }
}
