/*
 * A thin map wrapper: put replaces any invoice already stored under the same id, and get answers
 * null for an unknown id.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap
import net.syronix.payments.InvoiceRecord

/**
 * The invoices received from the payment server, by payment record id; one instance serves the
 * whole app, so the invoice screen finds what the payment screen stored.
 */
class InvoiceCache {
    val invoices: MutableMap<Long, InvoiceRecord> = ConcurrentHashMap()

    fun get(recordId: Long): InvoiceRecord? = invoices[recordId]

    fun put(recordId: Long, invoice: InvoiceRecord) {
        invoices[recordId] = invoice
    }
}
