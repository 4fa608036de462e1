package unnamed

import android.os.Bundle
import java.util.ArrayList
import java.util.HashSet
import kotlinx.coroutines.CoroutineScope
import net.syronix.metatrader5.R
import net.syronix.metatrader5.terminal.Terminal

class ChartDialogContinuation(val chartId: Int, private val navHost: ChartToolbarViewModel, private val kind: Byte) : suspend (CoroutineScope) -> Unit {
    /** The Java callers (the chart's ring menu) also hand in a completion, which launch does not need. */
    constructor(chartId: Int, navHost: ChartToolbarViewModel, completion: Any?, kind: Byte) : this(chartId, navHost, kind)

    override suspend fun invoke(scope: CoroutineScope) {
        // Without a Terminal instance nothing is emitted and no navigation happens.
        Terminal.getInstance() ?: return
        val data = Bundle()
        data.putInt("CHART_ID", chartId)
        // the indicators screen reads its chart under "chart"
        data.putInt("chart", chartId)
        data.putDouble("DIALOG_ASPECT_RATIO", 0.8)
        data.putInt("DIALOG_SCALE", 90)
        val topLevels = HashSet<Int>()
        // Kind 0 opens indicators; every other kind opens objects.
        val topLevel = if (kind == 0.toByte()) R.id.nav_indicators else R.id.nav_objects
        topLevels.add(topLevel)
        // The set holds one id and is copied to an ArrayList, the list type the Bundle accepts.
        data.putIntegerArrayList("NAV_TOP_LEVELS", ArrayList(topLevels))
        navHost.eventChannel.send(NavigateToChart(if (!DebugFlags.showAsDialog) R.id.content else R.id.content_dialog, topLevel, data))
    }
}
