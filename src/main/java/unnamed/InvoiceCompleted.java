/*
 * A singleton with a private constructor, so screens compare against INSTANCE or test its type.
 */
package unnamed;

/**
 * Invoice screen state: the invoice was confirmed or rejected, so the screen closes.
 */
public final class InvoiceCompleted {
    public static final InvoiceCompleted INSTANCE = new InvoiceCompleted();

    private InvoiceCompleted() {
    }
}
