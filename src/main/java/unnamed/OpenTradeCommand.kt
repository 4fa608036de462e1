package unnamed

import net.syronix.metatrader5.types.TradeAction

/**
 * A one-click trade to open, from [Parser.openPending] (one of Parser's [NavigationCommand]s): the
 * action, its flag and the screen (navigation id) it was asked from.
 */
class OpenTradeCommand(
    @JvmField val action: TradeAction,
    @JvmField val flag: Boolean,
    @JvmField val sourceScreen: Int,
) : NavigationCommand
