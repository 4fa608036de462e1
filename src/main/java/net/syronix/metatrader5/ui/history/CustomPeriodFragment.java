/*
 * Lets the user pick a custom date range in a dialog or an embedded view, with two DatePickers for
 * the start and end day. Dates are read in UTC, the start at 00:00:00 and the end at 23:59:59, and
 * OK is enabled only while the start precedes the end. On OK or cancel the result goes to a
 * PeriodListener held weakly, which comes from setListener or from a host activity that implements
 * it. onViewCreated seeds the pickers from the "from" and "to" arguments or the terminal's history
 * period, and registers this fragment for clicks and date changes.
 */
package net.syronix.metatrader5.ui.history;

import android.app.Activity;
import android.app.Dialog;
import androidx.fragment.app.DialogFragment;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.TimeZone;

import net.syronix.metatrader5.R;
import net.syronix.metatrader5.terminal.TerminalTrade;
import net.syronix.metatrader5.terminal.Terminal;

import unnamed.Analytics;

public class CustomPeriodFragment extends DialogFragment implements View.OnClickListener,
		DatePicker.OnDateChangedListener {

	/**
	 * Receives the range as UTC milliseconds, or a cancel notice.
	 */
	public interface PeriodListener {
		void onPeriodSelected(long from, long to);

		void onCancelled();
	}

	private WeakReference<PeriodListener> listener;

	public void setListener(PeriodListener listener) {
		// Held weakly, so the fragment does not keep the listener alive; if no one else references
		// the listener it can vanish, and clicks then do nothing.
		this.listener = new WeakReference<>(listener);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Replaces any listener set earlier through setListener when the host activity implements
		// the interface.
		if (activity instanceof PeriodListener)
			listener = new WeakReference<>((PeriodListener) activity);
	}

	@Override
	public void onClick(View v) {
		View view = getView();
		PeriodListener listener = this.listener == null ? null : this.listener.get();
		// Without a view or a live listener the click is ignored and the dialog stays open.
		if (view == null || listener == null)
			return;

		// Buttons
		switch (v.getId()) {
			case R.id.button_cancel:
				listener.onCancelled();
				// In embedded mode the fragment is not dismissed; only the listener is told.
				if (getShowsDialog())
					dismiss();
				break;
			case R.id.button_ok:
				Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));

				long from = 0;
				DatePicker dateFrom = (DatePicker) view.findViewById(R.id.date_from);
				if (dateFrom != null) {
					c.set(dateFrom.getYear(), dateFrom.getMonth(), dateFrom.getDayOfMonth(), 0, 0, 0);
					from = c.getTimeInMillis();
				}

				long to = 0;
				DatePicker dateTo = (DatePicker) view.findViewById(R.id.date_to);
				if (dateTo != null) {
					c.set(dateTo.getYear(), dateTo.getMonth(), dateTo.getDayOfMonth(), 23, 59, 59);
					to = c.getTimeInMillis();
				}

				// Example: the same day in both pickers gives 00:00:00 and 23:59:59 of that day,
				// so from < to and the range is accepted. An end day before the start day is
				// ignored and the dialog stays open.
				if (from == 0 || to == 0 || from >= to)
					return;

				listener.onPeriodSelected(from, to);
				Analytics.sendEvent("history_period", "custom", null);

				if (getShowsDialog())
					dismiss();
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Dialog and embedded modes use different layouts, and the dialog also drops its title
		// bar.
		if (getShowsDialog()) {
			Dialog dlg = getDialog();
			if (dlg != null)
				dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);

			return inflater.inflate(R.layout.fragment_custom_period_dialog, container, false);
		}

		return inflater.inflate(R.layout.fragment_custom_period, container, false);
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		View root = getView();
		if (root == null)
			return;

		long from = 0;
		long to = 0;

		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));

		DatePicker dateFrom = (DatePicker) root.findViewById(R.id.date_from);
		if (dateFrom != null) {
			c.set(dateFrom.getYear(), dateFrom.getMonth(), dateFrom.getDayOfMonth(), 0, 0, 0);
			from = c.getTimeInMillis();
		}

		DatePicker dateTo = (DatePicker) root.findViewById(R.id.date_to);
		if (dateTo != null) {
			c.set(dateTo.getYear(), dateTo.getMonth(), dateTo.getDayOfMonth(), 23, 59, 59);
			to = c.getTimeInMillis();
		}

		View okBtn = root.findViewById(R.id.button_ok);
		okBtn.setEnabled(from != 0 && to != 0 && from < to);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		TerminalTrade trade = Terminal.getInstance();
		Bundle args = getArguments();

		long from = args.getLong("from", 0);
		long to = args.getLong("to", 0);

		// If no period was given, use the trade history period of the terminal
		if (from == to && trade != null) {
			from = trade.tradeHistoryPeriodStart();
			to = trade.tradeHistoryPeriodEnd();
		}

		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));

		c.setTimeInMillis(from);
		DatePicker dateFrom = (DatePicker) view.findViewById(R.id.date_from);
		if (dateFrom != null) {
			// Passing this as the listener makes every picker change run onDateChanged.
			dateFrom.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), this);
		}

		c.setTimeInMillis(to);
		DatePicker dateTo = (DatePicker) view.findViewById(R.id.date_to);
		if (dateTo != null) {
			dateTo.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), this);
		}

		View okBtn = view.findViewById(R.id.button_ok);
		if (okBtn != null)
			okBtn.setOnClickListener(this);

		View cancelBtn = view.findViewById(R.id.button_cancel);
		if (cancelBtn != null)
			cancelBtn.setOnClickListener(this);

		Context context = getActivity();
		if (context == null)
			return;

		String from_str = getResources().getString(R.string.custom_period_from);
		int s = from_str.indexOf('[');
		int f = from_str.indexOf(']');
		// The part between brackets is shown in bold and the brackets are removed. For example,
		// for "a[bc]" s is 1 and f is 4, the text becomes "abc" and the span from 1 to 3 covers
		// "bc". This is skipped when a bracket is missing or they are out of order.
		if (s >= 0 && f > s) {
			SpannableStringBuilder str = new SpannableStringBuilder(from_str.substring(0, s));
			str.append(from_str.substring(s + 1, f));
			str.setSpan(new StyleSpan(Typeface.BOLD), s, f - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			TextView tv = (TextView) view.findViewById(R.id.text_from);
			if (tv != null)
				tv.setText(str);
		}
	}
}
