/*
 * Serializable record of an HTTP method, URL, optional payload, and header names and values kept
 * as two separate lists.
 */
package net.syronix.payments

import java.io.Serializable

data class PaymentRedirect(
    val method: String,
    val url: String,
    val headerNames: List<String>,
    val headerValues: List<String>,
    val payload: String?
) : Serializable
