package unnamed

import net.syronix.payments.PaymentRedirect

/**
 * A payment must go on in the web view at the given redirect.
 */
class PaymentRedirectEvent(@JvmField val redirect: PaymentRedirect) : InvoiceEvent()
