/*
 * List adapter for a fixed menu of five periods, where each row shows an icon, a title and the
 * date range covered, and the row at selectedIndex is checked. Positions 0 to 3 compute their
 * range back from the end of today through TimeUtils. Position 4 shows the custom range kept in
 * bounds, which starts at 0/0 and so shows no dates until it is set. The context is held weakly,
 * and getView prefers the parent's context when a parent is given.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Date;

import net.syronix.metatrader5.R;

public final class PeriodAdapter extends BaseAdapter {
	/**
	 * Held through a WeakReference so the adapter does not keep the context alive; getItem refuses
	 * to return items once the context has been collected.
	 */
	public final WeakReference<Context> contextRef;
	public int selectedIndex;
	public final PeriodBounds bounds;
	public static final PeriodItem[] PERIODS = new PeriodItem[]{
		new PeriodItem(R.drawable.ic_period_day, R.string.today),
		new PeriodItem(R.drawable.ic_period_week, R.string.last_week),
		new PeriodItem(R.drawable.ic_period_month, R.string.last_month),
		new PeriodItem(R.drawable.ic_period_three_months, R.string.last_3_months),
		new PeriodItem(R.drawable.ic_period_custom, R.string.custom_period)
	};

	public PeriodAdapter(Context context) {
		PeriodBounds bounds = new PeriodBounds();
		bounds.from = 0L;
		bounds.to = 0L;
		this.bounds = bounds;
		this.contextRef = new WeakReference<>(context);
	}

	public int getCount() {
		// Matches the five entries of PERIODS.
		return 5;
	}

	public Object getItem(int position) {
		Context context = contextRef.get();
		if (position < 0 || position > 5 || context == null) {
			BodyReaderHelper.throwIllegalArgument();
			return null;
		}
		return PERIODS[position];
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Context context = parent != null ? parent.getContext() : contextRef.get();
		PopupMenuRowView rowView = PopupMenuRowView.from(convertView, parent, context);
		PeriodItem periodItem = (PeriodItem) getItem(position);
		rowView.setTitle(context.getString(periodItem.titleRes));
		int iconRes = periodItem.iconRes;
		ImageView icon = rowView.icon;
		icon.setImageResource(iconRes);
		icon.setVisibility(View.VISIBLE);
		int periodType = periodTypeOf(position);
		long timeEnd;
		long timeStart;
		String string = null;
		// Type 4, reached only by position 4 through periodTypeOf, uses the stored custom bounds
		// instead of a computed range.
		if (periodType == 4) {
			timeEnd = bounds.to;
			timeStart = bounds.from;
		} else {
			timeEnd = TimeUtils.endOfToday();
			timeStart = TimeUtils.startOfPeriod(timeEnd, periodType);
		}
		// Today shows a single date and the other rows show "start - end". A custom row whose
		// bounds are both 0 gets no text, and that hides the detail view below.
		if (position == 0) {
			string = FormatUtils.formatDate(new Date(timeEnd), context);
		} else if (timeStart != 0L || timeEnd != 0L) {
			string = FormatUtils.formatDate(new Date(timeStart), context)
				+ " - "
				+ FormatUtils.formatDate(new Date(timeEnd), context);
		}
		TextView detail = rowView.detail;
		detail.setText(string);
		detail.setVisibility(string == null || string.length() == 0 ? View.GONE : View.VISIBLE);
		rowView.setChecked(position == selectedIndex);
		return rowView.root;
	}

	/**
	 * Returns the position unchanged for 0 to 3; every other position, 4 included, maps to 4. For
	 * example, position 2 gives type 2, and position 4 gives 4, which is the custom branch in
	 * getView.
	 */
	public static int periodTypeOf(int position) {
		if (position == 0) {
			return 0;
		}
		if (position == 1) {
			return 1;
		}
		if (position == 2) {
			return 2;
		}
		return position == 3 ? 3 : 4;
	}
}
