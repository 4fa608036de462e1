package unnamed

/**
 * The invoice shown on the details screen was rejected; the screen closes.
 */
object InvoiceRejectedEvent : InvoiceEvent()
