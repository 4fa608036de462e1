/*
 * Wraps an InvoiceRecord as the loaded InvoiceState, with equality, hashing and toString all
 * delegated to the wrapped invoice.
 */
package unnamed;

import net.syronix.payments.InvoiceRecord;

public final class LoadedInvoice implements InvoiceState {
    public final InvoiceRecord invoice;

    public LoadedInvoice(InvoiceRecord invoice) {
        this.invoice = invoice;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof LoadedInvoice) {
            if (invoice.equals(((LoadedInvoice) other).invoice)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Agrees with equals, so equal instances hash alike.
        return invoice.hashCode();
    }

    @Override
    public final String toString() {
        return "Loaded(invoice=" + invoice + ")";
    }
}
