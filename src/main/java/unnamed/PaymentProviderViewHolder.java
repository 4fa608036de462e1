/*
 * Finds the icon and name views once, when the holder is made. bind fills them on every reuse from
 * the wallet of the given AccountState. It also resets the background and the click listener each
 * time, so a recycled row never keeps a previous row's selection.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.syronix.metatrader5.R;
import net.syronix.payments.Wallet;

/**
 * Payment provider row: the wallet's icon and name. A tap selects the provider, the same as a tap
 * on a saved account row.
 */
public final class PaymentProviderViewHolder extends BasePaymentViewHolder {
    public final ImageView iv_image;
    public final TextView tv_name;
    public final PaymentMethodAdapter adapter;

    public PaymentProviderViewHolder(PaymentMethodAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.iv_image = (ImageView) view.findViewById(R.id.iv_image);
        this.tv_name = (TextView) view.findViewById(R.id.tv_name);
    }

    @Override
    public void bind(AccountState accountState) {
        Wallet wallet = accountState.wallet;
        this.tv_name.setText(wallet.getName());
        this.iv_image.setImageResource(PaymentIcons.getProviderIcon(wallet.getType()));
        // Selected providers get a distinct background, as the account rows do.
        this.itemView.setBackgroundResource(accountState.selected ? R.drawable.payment_method_selected_bg : R.drawable.payment_method_bg);
        // A new listener is made on each bind and captures this bind's state, so a tap acts on the
        // row that is shown.
        this.itemView.setOnClickListener(new PaymentActionClickListener(this.adapter, accountState, (byte) 0));
    }
}
