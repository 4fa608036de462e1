/*
 * Adapter for a popup sort menu with four fixed entries: order, time, symbol and profit. Each
 * entry pairs a title string with a sort id. getView draws each row and gives the entry whose id
 * equals sortType an arrow chosen by ascending. The host is held only through a weak reference.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.lang.ref.WeakReference;

import net.syronix.metatrader5.R;

public final class SortMenuAdapter extends BaseAdapter
{
	public final WeakReference contextRef;
	public final SortMenuItem[] items;

	public int sortType;
	public boolean ascending;

	public SortMenuAdapter(SortMenuHost host)
	{
		// The menu starts on the time entry (id 2) with ascending false.
		sortType = 2;
		ascending = false;
		contextRef = new WeakReference(host);
		items = new SortMenuItem[]{new SortMenuItem(R.string.order, 1), new SortMenuItem(R.string.time, 2), new SortMenuItem(R.string.symbol, 5), new SortMenuItem(R.string.profit_trade, 13)};
	}

	@Override
	public final int getCount() {
		return items.length;
	}

	@Override
	public final Object getItem(int position) {
		Context context = (Context) contextRef.get();
		// A position outside 0 to 3, or a host that has been garbage-collected, is reported
		// through Checks2 and gives null.
		if (position >= 0 && position < items.length && context != null) {
			return items[position];
		}
		Checks2.report();
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0L;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent)
	{
		Context context;
		if (parent != null) {
			context = parent.getContext();
		} else {
			// With no parent, the weakly held host is cast to Context, so the host must be a
			// Context.
			context = (Context) contextRef.get();
		}

		PopupMenuRowView view2 = PopupMenuRowView.obtain(view, parent, context);
		// Even when the parent supplies the context, this lookup still goes through getItem, which
		// requires the weakly held host to be alive.
		SortMenuItem item = (SortMenuItem) getItem(position);
		view2.setTitle(context.getString(item.titleRes));
		if (item.sortId == sortType) {
			// Ascending shows the down arrow and descending the up arrow. Rows whose id is not
			// sortType get no setIcon call here.
			view2.setIcon(ascending ? R.drawable.ic_arrow_down : R.drawable.ic_arrow_up);
		}
		return view2.root;
	}

}
