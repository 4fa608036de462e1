/*
 * A suspend function that collects the trade controller's state for as long as its scope lives.
 * Each state is stored on the controller as the order. It also drives two info rows, each shown
 * only when the current mode does not already show that value and the value is present.
 */
package unnamed

import android.view.View
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Runs while the stops picker is open: follows the trade dialog's state and shows, under the
 * pickers, the price the picked level comes to (outside price mode) and the profit or loss it
 * gives (outside money mode).
 */
class PickerRefreshTask(
    @JvmField val controller: StepperPopupController,
    completion: Continuation<Any?>?,
    @JvmField val kind: Byte,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        controller.tradeController.state.collect { value ->
            val state = value as? TradeDialogState ?: return@collect
            controller.order = state
            val isStopLoss = controller.isBuy
            val price = if (isStopLoss) state.slPrice else state.tpPrice
            // A price of exactly 0.0 counts as no level and hides the price row.
            val showPrice = controller.valueMode != StopsMode.PRICE && price != 0.0
            controller.infoPriceContainer?.visibility = if (showPrice) View.VISIBLE else View.GONE
            if (showPrice) {
                // The price is formatted with the controller's price digits.
                controller.infoPriceValue?.text = FormatUtils.formatFixed(controller.priceDigits, price)
            }
            val profit = if (isStopLoss) state.slProfit else state.tpProfit
            // A null profit hides the profit row, whatever the mode.
            val showProfit = controller.valueMode != StopsMode.MONEY && profit != null
            controller.infoProfitContainer?.visibility = if (showProfit) View.VISIBLE else View.GONE
            if (showProfit && profit != null) {
                // The sign is kept in the text, along with the unit name and the state's currency
                // digits.
                controller.infoProfitValue?.text =
                    TradeStopsEditor.formatSignedValue(controller.unitName, profit, state.currencyDigits)
            }
        }
    }
}
