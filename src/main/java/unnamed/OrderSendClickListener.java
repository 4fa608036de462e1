/*
 * Click listener that forwards every click, whatever the view, to the order send fragment's
 * onActionClick.
 */
package unnamed;

import android.view.View;

import net.syronix.metatrader5.ui.trade.dialogs.OrderSendFragment;

public final class OrderSendClickListener implements View.OnClickListener {
    /**
     * Byte given at construction; onClick does not consult it.
     */
    public final byte kind;
    public final OrderSendFragment fragment;

    public OrderSendClickListener(final OrderSendFragment orderSendFragment, final byte kind) {
        this.kind = kind;
        this.fragment = orderSendFragment;
    }

    @Override
    public final void onClick(final View view) {
        final OrderSendFragment orderSendFragment = this.fragment;
        orderSendFragment.onActionClick();
    }
}
