/*
 * Finds the six views of a history row once, in the constructor, so binding code can set them
 * without further lookups. It also keeps the adapter that created it.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.syronix.metatrader5.R;

/**
 * Holds one row of the payments history (layout item_payments_history).
 */
public final class PaymentViewHolder extends RecyclerView.ViewHolder {
    public final MultiTypeListAdapter adapter;
    public final ImageView iconView;
    public final TextView accountView;
    public final TextView amountView;
    public final TextView dateView;
    public final TextView statusView;
    public final ImageView stateIconView;

    public PaymentViewHolder(MultiTypeListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // findViewById returns null for an id the layout lacks, so each field relies on the row
        // layout having all six ids.
        this.iconView = view.findViewById(R.id.icon_payment_type);
        this.accountView = view.findViewById(R.id.text_bank_account);
        this.amountView = view.findViewById(R.id.text_amount);
        this.dateView = view.findViewById(R.id.date);
        this.statusView = view.findViewById(R.id.text_state);
        this.stateIconView = view.findViewById(R.id.icon_state);
    }
}
