/*
 * Checks a chart layout mode, un-maximizes charts, saves the mode to settings and then announces
 * it as a SetChartLayoutModeAction on the view model's action channel.
 */
package unnamed

import net.syronix.tools.Settings

class ChartLayoutSaveContinuation(
    private val layoutMode: Byte,
    private val settingsHolder: ChartsViewModel,
) {

    suspend fun run() {
        // Only layout modes 0..2 are accepted
        if (layoutMode < 0 || layoutMode > 2) {
            return
        }

        settingsHolder.maximizeChart(-1)
        Settings.setInt("Chart.MDI.Layout", layoutMode.toInt())
        settingsHolder.actionChannel.send(
            SetChartLayoutModeAction(
                layoutMode.toInt(),
            )
        )
    }

}
