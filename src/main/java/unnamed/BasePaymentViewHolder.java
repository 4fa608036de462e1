/*
 * The base holder that each kind of payment row subclasses; bind fills the row from the given
 * AccountState.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the payment method list: a saved account or a payment provider.
 */
public abstract class BasePaymentViewHolder extends RecyclerView.ViewHolder {
    public BasePaymentViewHolder(View view) {
        super(view);
    }

    public abstract void bind(AccountState accountState);
}
