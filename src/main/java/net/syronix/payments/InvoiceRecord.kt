package net.syronix.payments

/**
 * Invoice record. Includes payment info and invoice HTML data.
 */
data class InvoiceRecord(
    /**
     * Payment info
     */
    val payment: Payment,

    /**
     * Invoice HTML data
     */
    val html: String,
)
