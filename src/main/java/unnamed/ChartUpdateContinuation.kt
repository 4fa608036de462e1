package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import net.syronix.metatrader5.Chart

/**
 * Each function writes only the fields it is passed, and suspends only when it emits or delays.
 */
class ChartUpdateContinuation(val target: Any?, val flag: Any?, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {

    /**
     * Started with the settings view model, the lock screen is turned on or off as flag says and
     * the settings are read again (updateNotifications); started with a Boolean and a
     * PendingRequestState (a trade dialog's validation), the pending request is updated, waiting
     * first when the Boolean is set.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (target) {
            is SettingsViewModel -> updateNotifications(target, flag as Boolean)
            is Boolean -> updatePending(flag as PendingRequestState, target)
        }
    }

    suspend fun updateAccounts(
        params: AccountsMigrationParams,
        enabled: Boolean,
    ) {
        // The event goes out before the flag is stored and refresh runs: enabled sends 1, disabled
        // sends 0.
        params.events.emit(EnabledChangedEvent(if (enabled) 1 else 0))
        params.enabled = enabled
        params.refresh()
    }

    suspend fun updateNotifications(
        handler: SettingsViewModel,
        enabled: Boolean,
    ) {
        SettingsToggleCoroutine(enabled, 4)()
        handler.reload()
    }

    suspend fun updatePending(
        ss: PendingRequestState,
        isRetry: Boolean,
    ) {
        if (isRetry) {
            // A retry waits 200 ms before the state is checked.
            delay(200L)
        }

        // Nothing is built while the request is closed or being sent.
        if (ss.closed || ss.sending) return

        val state = ss.state.value
        val orderType = state.action

        // Only update if chart is showing the relevant symbol
        if (Chart.getSymbol(Chart.getSelectedChart()) != state.symbol) return

        // If the pool has no free record, the update is skipped.
        val record = TradeRecordPool.obtain() ?: return

        when {
            orderType.isPending() -> {
                record.setAction(orderType.getCode())
                record.setPrice(state.priceOrder)
            }

            orderType.isMarket() -> {
                // Market orders get action 100 and the market price instead of the pending price.
                record.setAction(100)
                record.setPrice(state.getPriceForAction(state.isActionTradable()))
            }
        }

        // A zero price means unset, so stop-limit, stop loss and take profit fall back to
        // PriceValue.DEFAULT.
        if (orderType.isStopLimit() && state.priceTrigger != 0.0) {
            record.setStopLimit(PriceValue(state.priceTrigger))
        } else {
            record.setStopLimit(PriceValue.DEFAULT)
        }

        record.setVolume(state.volume)
        record.setStopLoss(if (state.slPrice == 0.0) PriceValue.DEFAULT else PriceValue(state.slPrice))
        record.setTakeProfit(if (state.tpPrice != 0.0) PriceValue(state.tpPrice) else PriceValue.DEFAULT)

        record.setFilling(state.fillMode.ordinal)

        record.setExpiration(state.timeMode.seconds)

        // The record goes back to the pool on every path that obtained one.
        TradeRecordPool.release(record)
    }
}
