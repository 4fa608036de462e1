package unnamed

/**
 * What the payment invoice screen shows: a loaded invoice ([LoadedInvoice]), an error, the end of
 * the payment (the screen closes) or loading.
 */
interface InvoiceState

/** The invoice could not be had; [error] is the text the screen shows. */
class InvoiceError(@JvmField val error: String) : InvoiceState

/** The payment is done: the invoice screen closes. */
object InvoiceClosed : InvoiceState

/** The invoice is still loading: the screen waits. */
object InvoiceLoading : InvoiceState
