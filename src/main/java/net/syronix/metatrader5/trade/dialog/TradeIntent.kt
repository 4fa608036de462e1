package net.syronix.metatrader5.trade.dialog

import unnamed.ResultCodeMessages

/**
 * What a trade dialog is opened for; the controller starts it with TradeController.startAction.
 */
sealed class TradeIntent : ResultCodeMessages() {
    /** Closing or modifying the open position with this ticket. */
    class PositionIntent(@JvmField val id: Long) : TradeIntent()

    /** A new order for this symbol. */
    class SymbolIntent(@JvmField val id: String) : TradeIntent()

    /** Modifying or deleting the pending order with this ticket. */
    class OrderIntent(@JvmField val id: Long) : TradeIntent()
}
