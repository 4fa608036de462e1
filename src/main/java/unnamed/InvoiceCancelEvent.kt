package unnamed

/**
 * The payment shown on the details screen was cancelled; the screen closes.
 */
object InvoiceCancelEvent : InvoiceEvent()
