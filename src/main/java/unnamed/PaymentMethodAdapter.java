/*
 * RecyclerView adapter for AccountState items with two row kinds. Items that hold an account use
 * the card layout and PaymentAccountViewHolder, and the rest use the provider layout and
 * PaymentProviderViewHolder. For diffing, rows are the same item when their wallet names match,
 * and their contents are unchanged when the AccountState objects are equal.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import net.syronix.metatrader5.R;
import net.syronix.payments.Wallet;

public final class PaymentMethodAdapter extends BaseListAdapter
{

	public PaymentActionHandler itemClickListener;
	public PaymentActionHandler secondaryClickListener;


	public PaymentMethodAdapter(byte type)
	{
		super(type);
	}

	@Override
	public final int getItemKind(int i) {
		// Kind 0 means an account is present and 1 means none. getLayoutRes and createViewHolder
		// branch on the same numbers, so all three must stay in step.
		if (((AccountState) getItem(i)).account != null)
		{
			return 0;
		}
		return 1;
	}

	@Override
	public final boolean areContentsTheSame(Object o, Object o2)
	{
		// Objects.equals accepts null on either side, and two nulls count as equal.
		return Objects.equals((AccountState) o, (AccountState) o2);
	}

	/**
	 * Items match by wallet name; a null item or wallet gives a null name, which is then passed to
	 * Objects.equals.
	 */
	@Override
	public final boolean areItemsTheSame(Object o, Object o2) {
		AccountState first = (AccountState) o;
		AccountState second = (AccountState) o2;

		String str = null;
		String str2 = null;

		if (first != null)
		{
			Wallet wallet = first.wallet;
			if (wallet != null) {
				str = wallet.getName();
			}
		}
		if (second != null)
		{
			Wallet wallet = second.wallet;
			if (wallet != null) {
				str2 = wallet.getName();
			}
		}

		return Objects.equals(str, str2);
	}

	@Override
	public final int getLayoutRes(int i) {
		if (i == 0) {
			return R.layout.item_payment_card;
		} else {
			return R.layout.item_payment_provider;
		}
	}

	@Override
	public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, Object obj) {
		BasePaymentViewHolder holder = (BasePaymentViewHolder) viewHolder;
		AccountState item = (AccountState) obj;
		// A null item gets no bind call, so the holder keeps whatever it showed before.
		if (item != null) {
			holder.bind(item);
		}
	}

	@Override
	public final RecyclerView.ViewHolder createViewHolder(View view, int i)
	{
		// A null view throws NullPointerException before any holder is built.
		view.getClass();
		if (i == 0)
		{
			return new PaymentAccountViewHolder(this, view);
		}
		else
		{
			return new PaymentProviderViewHolder(this, view);
		}
	}
}
