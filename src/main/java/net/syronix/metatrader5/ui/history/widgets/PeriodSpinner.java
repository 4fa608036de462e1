package net.syronix.metatrader5.ui.history.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

import java.lang.ref.WeakReference;

import unnamed.PeriodSelectedListener;
import unnamed.Utf8Errors;

public class PeriodSpinner extends Spinner
{
	/**
	 * Held weakly so the spinner does not keep the listener alive; null until a listener is set.
	 */
	public WeakReference<PeriodSelectedListener> periodListener = null;

	public PeriodSpinner(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public PeriodSpinner(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public void setOnPeriodSelectedListener(PeriodSelectedListener listener)
	{
		periodListener = new WeakReference<>(listener);
	}

	@Override
	public void setSelection(int position)
	{
		super.setSelection(position);
		// Fires only while a listener is set and still reachable; the listener object itself is
		// not passed on.
		if (periodListener != null && periodListener.get() != null)
			Utf8Errors.onPeriodChanged();
	}

}
