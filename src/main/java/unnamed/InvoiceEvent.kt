package unnamed

import net.syronix.payments.InvoiceRecord

/**
 * An event about an invoice. The payment method screen gets one that carries the invoice the
 * server sent; the subclasses, which carry none, tell the details screen how an invoice or its
 * payment ended.
 */
open class InvoiceEvent @JvmOverloads constructor(@JvmField val invoice: InvoiceRecord? = null)
