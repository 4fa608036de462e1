package unnamed

import androidx.appcompat.widget.AppCompatImageButton
import net.syronix.metatrader5.ui.charts.TabletChartsFragment

internal class ChartsToolbarCoroutine(
    private val fragment: TabletChartsFragment,
    private val button: AppCompatImageButton,
    private val kind: Int,
) {
    suspend fun run() {
        val flow = fragment.chartsViewModel().run {
            // Kinds 0 to 4 each pick their own state; any other kind uses sixthToolState.
            when (kind) {
                0 -> firstToolState
                1 -> secondToolState
                2 -> thirdToolState
                3 -> fourthToolState
                4 -> fifthToolState
                else -> sixthToolState
            }
        }
        flow.collect(ChartButtonClickListener(fragment, button, kind))
    }
}
