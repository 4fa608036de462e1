package unnamed

/**
 * The invoice shown on the details screen was confirmed; the screen closes.
 */
object InvoiceConfirmedEvent : InvoiceEvent()
