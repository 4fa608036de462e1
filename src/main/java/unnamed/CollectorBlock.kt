/*
 * Writes flow values into views chosen by kind. With kind 4, first and second are buttons that are
 * enabled together. With any other kind, first is a line style view and each value must be an Int.
 */
package unnamed

import android.widget.Button
import kotlinx.coroutines.flow.FlowCollector
import net.syronix.metatrader5.ui.indicators.LineStyleView

/**
 * A collector of CoroutineBlock; kind 4: each value says whether the two buttons are enabled;
 * kind 6: each value is a chart object's line style, shown in its line style view (the font row
 * beside it has no style to show).
 */
class CollectorBlock(
    private val first: Any?,
    @Suppress("unused") private val second: Any?,
    private val kind: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Only Boolean true enables the buttons; false, null or any other value disables both.
        if (kind == 4) {
            (first as Button).isEnabled = value == true
            (second as Button).isEnabled = value == true
        } else {
            (first as LineStyleView).setLineStyle(value as Int)
        }
    }
}
