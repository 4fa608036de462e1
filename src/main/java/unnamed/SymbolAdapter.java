/*
 * Adapter listing the terminal's selected symbol records in one of two row styles. reloadSelected
 * refills records from Terminal and notifies the list. getView draws either a checkable popup row
 * or, when useTextLayout is set, a centred text row, while getDropDownView always uses the
 * platform one-line layout. selectedSymbol decides which popup row is checked.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.ui.common.RobotoTypefaces;
import net.syronix.metatrader5.terminal.Terminal;
import net.syronix.metatrader5.terminal.TerminalSelected;
import net.syronix.metatrader5.types.SelectedRecord;

public class SymbolAdapter extends BaseAdapter
{
	public final ArrayList records;
	public final Context context;
	/**
	 * Switches every row at once between view type 0 and 1. Because getViewTypeCount returns 2, a
	 * recycled row is handed back only to a row of the same style.
	 */
	public boolean useTextLayout = false;
	public String selectedSymbol;

	public SymbolAdapter(Context context)
	{
		records = new ArrayList();
		this.context = context;
	}

	public final void reloadSelected()
	{
		TerminalSelected selected = Terminal.getInstance();
		// The list is cleared before it is filled, so when there is no terminal instance the
		// adapter ends up empty.
		records.clear();
		if (selected != null) {
			selected.selectedGetAll(records);
		}
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return records.size();
	}

	@Override
	public final int getViewTypeCount() {
		return 2;
	}

	@Override
	public final int getItemViewType(int position) {
		return useTextLayout ? 1 : 0;
	}

	@Override
	public final Object getItem(int position)
	{
		if (position >= 0 && position < records.size()) {
			return records.get(position);
		}
		return null;
	}

	@Override
	public final long getItemId(int position)
	{
		SelectedRecord item = (SelectedRecord) getItem(position);
		// A position past the end gets id -1 instead of throwing.
		return item == null ? -1 : (long) item.id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		SelectedRecord record = (SelectedRecord) getItem(position);
		if (!useTextLayout)
		{
			PopupMenuRowView view = PopupMenuRowView.obtain(convertView, parent, context);
			view.setTitle(record.symbol);
			// A row is checked only when its symbol is not null and equals selectedSymbol. When
			// selectedSymbol is null, no row is checked.
			view.setChecked(record.symbol != null && record.symbol.equals(selectedSymbol));
			return view.root;
		}
		// record_text is inflated only when there is no row to reuse. A reused row already has
		// this layout, because the text style has its own view type.
		if (convertView == null) {
			convertView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.record_text, parent, false);
		}
		TextView textView = convertView.findViewById(R.id.content);
		if (textView != null)
		{
			textView.setText(record.symbol);
			// The flag is always true at this point because the popup branch has already returned,
			// so the styling is applied again on every bind.
			if (useTextLayout)
			{
				textView.setTextSize(16.0f);
				textView.setTypeface(RobotoTypefaces.getTypeface(3, context));
				textView.setTextColor(context.getResources().getColor(R.color.list_header_text));
				textView.setGravity(Gravity.CENTER);
			}
		}
		return convertView;
	}

	@Override
	public final View getDropDownView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null) {
			convertView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
		}
		TextView textView = convertView.findViewById(android.R.id.text1);
		if (textView != null) {
			// This reads records directly, so a position outside the list throws, whereas getItem
			// would return null.
			textView.setText(((SelectedRecord) records.get(position)).symbol);
		}
		return convertView;
	}
}
