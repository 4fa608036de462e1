package unnamed

/**
 * Confirming or rejecting the invoice failed; message tells which. The screen stays open.
 */
class InvoiceException(@JvmField val message: String) : InvoiceEvent()
