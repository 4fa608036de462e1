/*
 * Tracks one pending invoice request by its id. The two listeners route publisher events to
 * onRequestFailed and onInvoiceLoaded, and each method acts only when the event's id equals
 * pendingRequest. A failure publishes InvoiceFailed. An arrival reads the invoice from repository,
 * caches it in recordStore under its payment's record id, and publishes it.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import net.syronix.payments.InvoiceRecord;
import net.syronix.payments.PaymentBase;

/**
 * View model of the invoice screen: the invoice id shown, its request to the payment service and
 * the state the screen renders (null, the loaded InvoiceRecord, InvoiceCompleted or InvoiceFailed).
 */
public final class Loader2 extends CloseableStore {
    public final InvoiceCache recordStore;
    public final PaymentBase repository = new PaymentBase();
    /**
     * Starts at null, which means nothing has loaded yet.
     */
    public final MutableStateFlow state = StateFlowKt.MutableStateFlow(null);
    public Long invoiceId;
    /**
     * Id of the invoice request sent and not yet answered; 0 when none is pending.
     */
    public int pendingRequest;

    // Event 78: the pending request failed.
    public final PublisherListener paymentListener = (obj, id, arg) -> onRequestFailed(id);
    // Event 80: the requested invoice has arrived.
    public final PublisherListener invoiceListener = (obj, id, arg) -> onInvoiceLoaded(id);

    public Loader2(InvoiceCache recordStore) {
        this.recordStore = recordStore;
    }

    public final void onRequestFailed(int id) {
        // Replies to other requests, or to one already settled, are ignored.
        if (this.pendingRequest != id) {
            return;
        }
        // Cleared before publishing, so a repeated reply with the same id is ignored.
        this.pendingRequest = 0;
        this.state.setValue(new InvoiceFailed("Can't download invoice."));
    }

    public final void onInvoiceLoaded(int id) {
        if (this.pendingRequest != id) {
            return;
        }
        this.pendingRequest = 0;
        InvoiceRecord invoice = this.repository.getInvoiceRecord();
        // When the repository has no invoice, the request still counts as answered and state keeps
        // its previous value.
        if (invoice == null) {
            return;
        }
        this.recordStore.put(invoice.getPayment().getRecordId(), invoice);
        this.state.setValue(invoice);
    }
}
