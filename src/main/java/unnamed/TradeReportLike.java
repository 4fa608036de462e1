/*
 * A mutable holder with no behaviour; both fields start null and are written directly by whoever
 * holds it.
 */
package unnamed;

import net.syronix.payments.PaymentField;

/**
 * What the payment form has chosen: the field being filled (null when none) and the name of the
 * institution picked for it; the form's entries of that field's group take the institution's code.
 */
public final class TradeReportLike {
    public PaymentField selectedField;
    public String institutionName;
}
