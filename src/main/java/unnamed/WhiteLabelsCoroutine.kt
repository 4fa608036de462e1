/*
 * Runs one of two loads chosen by loadKind. A value of 0 collects a DataStream into an ItemAction
 * for the view model and returns Unit. Any other value returns what WhiteLabelsLoader.load gives
 * for the set.
 */
package unnamed

import java.util.LinkedHashSet
import net.syronix.whitelabel.WhiteLabelsLoader

private class WhiteLabelsCoroutine(
    private val loadSource: Any?,
    private val loadArgument: Any?,
    private val loadKind: Byte,
) : SuspendFunction {
    override suspend operator fun invoke(): Any? =
        if (loadKind.toInt() == 0) {
            (loadSource as DataStream).collect(
                ItemAction(loadArgument as ChartDataViewModel, 10),
            )

            Unit
        } else {
            (loadSource as WhiteLabelsLoader).load(loadArgument as LinkedHashSet<*>)
        }
}
