package unnamed

import androidx.appcompat.widget.AppCompatImageButton
import androidx.lifecycle.ViewModelProvider
import net.syronix.metatrader5.ui.charts.TabletChartsFragment

internal class ChartsToolbarCoroutine(
    private val fragment: TabletChartsFragment,
    private val button: AppCompatImageButton,
    private val kind: Int,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    constructor(fragment: TabletChartsFragment, button: AppCompatImageButton, completion: kotlin.coroutines.Continuation<*>?, kind: Byte) : this(fragment, button, kind.toInt())

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()

    suspend fun run() {
        // The tablet's six tools show the first six chart toolbar buttons.
        val flow = ViewModelProvider(fragment).get(ChartToolbarViewModel::class.java).run {
            // Kinds 0 to 4 each pick their own state; any other kind uses newOrder.
            when (kind) {
                0 -> crossButton
                1 -> m5Button
                2 -> indicator
                3 -> objects
                4 -> chartSettings
                else -> newOrder
            }
        }
        flow.collect(ChartButtonClickListener(fragment, button, kind.toByte()))
    }
}
