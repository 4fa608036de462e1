/*
 * A Spinner that also notifies a registered Cancelable whenever code calls setSelection(int). It
 * holds the listener only through a weak reference, so the spinner does not keep the listener
 * alive.
 */
package net.syronix.metatrader5.ui.history.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

import java.lang.ref.WeakReference;

import unnamed.Cancelable;

public class PeriodSpinner extends Spinner
{
	/**
	 * Stays null until setOnPeriodSelectedListener runs. Once the referenced listener has been
	 * collected, setSelection stops notifying anyone.
	 */
	public WeakReference<Cancelable> periodListener = null;

	public PeriodSpinner(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public PeriodSpinner(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public void setOnPeriodSelectedListener(Cancelable listener)
	{
		periodListener = new WeakReference<>(listener);
	}

	@Override
	public void setSelection(int position)
	{
		super.setSelection(position);
		// Fires only while a listener is set and still reachable.
		if (periodListener != null && periodListener.get() != null)
			periodListener.get().onItemSelected(position);
	}

}
