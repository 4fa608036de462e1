/*
 * Loads one invoice for display, from the cache when present or else by asking PaymentBase and
 * waiting for a Publisher event that carries the matching request id, then exposes the outcome
 * through uiState. invoiceId, pendingRequestId and state are shared between the launched
 * coroutines and the event callbacks. Load events reach this class only between subscribeEvents
 * and unsubscribeEvents, so a download finishing outside that window leaves the state unchanged.
 */
package net.syronix.metatrader5.ui.payments.logic

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import net.syronix.payments.InvoiceRecord
import net.syronix.payments.PaymentBase
import net.syronix.payments.PaymentState
import net.syronix.ui.Publisher

import unnamed.InvoiceCache
import unnamed.PublisherListener

class PaymentInvoiceVm(
    private val invoiceCache: InvoiceCache,
) : ViewModel() {
    var invoiceId: Long? = null
        private set
    private val payments = PaymentBase()
    /**
     * Id of the download whose event is still awaited; it is set to 0 after a cache hit and after
     * a matching event is handled.
     */
    private var pendingRequestId = 0

    private val state = MutableStateFlow<UiState>(UiState.None)
    val uiState: StateFlow<UiState> = state.asStateFlow()

    sealed interface UiState {
        data object None : UiState
        data object RedirectSuccess : UiState
        data class Loaded(val invoice: InvoiceRecord) : UiState
        data class Error(val message: String) : UiState
    }

    fun findInvoice(): InvoiceRecord? {
        val intent = invoiceId ?: return null
        return invoiceCache.get(intent)
    }

    /**
     * The id is stored before the coroutine starts, so findInvoice and confirm/reject use it even
     * while loading. A cache hit publishes Loaded at once; a miss records the id returned by
     * getInvoice, so only that request's events are applied.
     */
    fun requestInvoice(intent: Long) {
        invoiceId = intent
        viewModelScope.launch(Dispatchers.Default) {
            invoiceCache
                .get(intent)
                ?.let { pendingRequestId = 0; state.value = UiState.Loaded(it) } ?: run {
                pendingRequestId = payments.getInvoice(intent)
            }
        }
    }

    fun confirmInvoice() {
        viewModelScope.launch(Dispatchers.Default) {
            // With no invoiceId set, nothing is launched into state; otherwise the boolean result
            // picks RedirectSuccess or Error.
            invoiceId?.let { id ->
                if (payments.confirmInvoice(id)) state.value = UiState.RedirectSuccess
                else state.value = UiState.Error("Can't confirm invoice")
            }
        }
    }

    fun rejectInvoice() {
        viewModelScope.launch(Dispatchers.Default) {
            invoiceId?.let { id ->
                if (payments.rejectInvoice(id)) state.value = UiState.RedirectSuccess
                else state.value = UiState.Error("Can't reject invoice")
            }
        }
    }

    /**
     * This is false when there is no invoiceId or no payment is found; any state ordered at or
     * before WAITING counts.
     */
    fun isAwaitingPayment(): Boolean = invoiceId
        ?.let { payments.findPayment(it) }
        ?.let { it.state <= PaymentState.WAITING }
        ?: false

    fun isCancellable(): Boolean = invoiceId
        ?.let { payments.findPayment(it) }
        ?.let { it.state <= PaymentState.PROCESSING }
        ?: false

    private fun onDownloadEvent(reqId: Int, intArg: Int, event: Any?) {
        reportDownloadError(reqId)
    }

    private fun onLoadEvent(reqId: Int, intArg: Int, event: Any?) = applyLoadedInvoice(reqId)

    private fun reportDownloadError(reqId: Int) {
        // Stale or foreign events are dropped: with request 5 pending, an event for request 4
        // changes nothing.
        if (pendingRequestId != reqId) {
            return
        }
        pendingRequestId = 0
        state.value = UiState.Error("Can't download invoice.")
    }

    private fun applyLoadedInvoice(reqId: Int) {
        if (pendingRequestId != reqId) {
            return
        }

        // The pending id is cleared before the null check, so a missing record leaves the state as
        // it was and ignores any repeat event.
        pendingRequestId = 0
        val invoice = payments.invoiceRecord ?: return
        // The invoice is cached under its payment recordId, so a later requestInvoice with that id
        // skips the download.
        invoiceCache.put(invoice.payment.recordId, invoice)
        state.value = UiState.Loaded(invoice)
    }

    // Kept as fixed instances so that unsubscribe removes the same listeners that were subscribed
    private val downloadEventListener = PublisherListener { event, reqId, intArg -> onDownloadEvent(reqId, intArg, event) }
    private val loadEventListener = PublisherListener { event, reqId, intArg -> onLoadEvent(reqId, intArg, event) }

    // Event 78 reports a failed invoice download, event 80 a loaded invoice
    fun subscribeEvents() {
        Publisher.subscribe(78, downloadEventListener)
        Publisher.subscribe(80, loadEventListener)
    }

    fun unsubscribeEvents() {
        Publisher.unsubscribe(78, downloadEventListener)
        Publisher.unsubscribe(80, loadEventListener)
    }
}
