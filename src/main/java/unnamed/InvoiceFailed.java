/*
 * An immutable state holding only its message; InvoiceViewJob shows it as a toast.
 */
package unnamed;

/**
 * Invoice screen state: a request about the invoice failed with the message shown to the user.
 */
public final class InvoiceFailed {
    public final String message;

    public InvoiceFailed(String message) {
        this.message = message;
    }
}
