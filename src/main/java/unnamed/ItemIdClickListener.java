/*
 * onClick first closes the owning screen, then builds the arguments and navigates through the
 * owner's entry point, which must be a FragmentRouter.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import net.syronix.metatrader5.R;

/**
 * A click on a view that stands for one record, given by its id. Kind 3 (the only kind the project
 * builds) is the payment details sheet's invoice link: it closes the sheet and opens the invoice
 * screen for that payment (PAYMENT_ID), in the right-hand pane on tablets, as a payment redirect
 * opens its web view (PaymentEventHandler).
 */
public final class ItemIdClickListener implements View.OnClickListener {
    public final PaymentDetailsFragment owner;
    public final Long id;
    public final byte kind;

    public ItemIdClickListener(PaymentDetailsFragment owner, Long id, byte kind) {
        this.owner = owner;
        this.id = id;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        owner.closeScreen();
        Bundle args = new Bundle();
        // putLong unboxes id, so a null id throws NullPointerException here, after the screen has
        // already been closed.
        args.putLong("PAYMENT_ID", id);
        // DisplayUtils2.densityChecked picks the pane: true sends the invoice screen to
        // content_right, and false puts it in content.
        int containerId = DisplayUtils2.densityChecked ? R.id.content_right : R.id.content;
        ((FragmentRouter) owner.entryPoint).navigate(containerId, R.id.nav_payment_invoice, args, null);
    }
}
