package net.syronix.metatrader5.trade.dialog

/**
 * One-off events the trade dialog's controller sends to the dialog view.
 */
sealed class TradeDialogEvent {
    /** The dialog is done (its sheet was hidden) and leaves its parent. */
    object DismissRequest : TradeDialogEvent()

    /** The sheet moved: the header follows the slide offset. */
    class HeaderUpdate(@JvmField val value: Float) : TradeDialogEvent()

    /** Opens a collapsed sheet to half height. */
    object ExpandRequest : TradeDialogEvent()

    /** Opens the sheet fully. */
    object CollapseRequest : TradeDialogEvent()

    /** A message for the user, shown as a short toast. */
    class ShowMessage(@JvmField val message: String) : TradeDialogEvent()
}
