/*
 * Wraps one call to Chart.setTopLineYOffset as a two-argument function that a coroutine launcher
 * can start. The scope argument is ignored, and the completion must be a Continuation<Unit>.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import net.syronix.metatrader5.Chart

/**
 * Lays the chart's top line out below its info label (TaskRunnable kind 13): the label's bottom
 * edge becomes the top-line offset of chart [chartId].
 */
class TopLabelLayoutAction(
    private val chartId: Int,
    private val labelBottom: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : Function2<Any?, Any?, Any?> {

    /** Launched as a suspend block: runs [run] under the launching coroutine's continuation. */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? =
        suspend { run() }.startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)

    fun run() {
        // labelBottom is passed unchanged, only widened to Double, so a bottom of 120 sets an
        // offset of 120.0.
        Chart.setTopLineYOffset(chartId, labelBottom.toDouble())
    }
}
