/*
 * Launches one collector per view-model flow in the given scope, so the five updates run side by
 * side and all end when that scope is cancelled. Inputs and outputs go straight to the two list
 * adapters; levels and periods are joined into comma-separated text.
 */
package unnamed

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.syronix.metatrader5.types.IndicatorInfo
import net.syronix.metatrader5.ui.indicators.IndicatorParamsFragment
import java.math.BigDecimal

/**
 * Binds the indicator parameters screen to its view model while the view is started: the inputs
 * and output lines to their lists, the levels row and its header (view, otherView) shown only for
 * indicators whose levels are edited, and the levels and timeframes summaries.
 */
class ParamsViewsBinder(
    private val fragment: IndicatorParamsFragment,
    private val view: View,
    private val otherView: View
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.getViewModel()
        scope.launch { viewModel.inputsFlow.collect { fragment.paramsAdapter.setItems(it as List<*>?) } }
        scope.launch { viewModel.outputsFlow.collect { fragment.linesAdapter.setItems(it as List<*>?) } }
        scope.launch { viewModel.showOnChartFlow.collect(ViewsCollector(view, otherView, 0)) }
        scope.launch {
            viewModel.levelsFlow.collect { levels ->
                fragment.levelsHint?.text = (levels as List<*>).joinToString(", ") {
                    // stripTrailingZeros with toPlainString prints 30.0 as 30 and 70.50 as 70.5,
                    // without the exponent form that stripTrailingZeros alone can give, such as
                    // 3E+1.
                    BigDecimal.valueOf((it as IndicatorInfo.LevelInfo).level).stripTrailingZeros().toPlainString()
                }
            }
        }
        scope.launch {
            // Each period is taken as a Number and labelled by PeriodList. A null timeframesHint
            // only skips the write; collecting goes on.
            viewModel.periodsFlow.collect { periods ->
                fragment.timeframesHint?.text =
                    (periods as List<*>).joinToString(", ") { PeriodList.label((it as Number).toInt()) }
            }
        }
    }
}
