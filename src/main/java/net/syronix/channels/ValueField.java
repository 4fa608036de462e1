/*
 * Read-only labelled value row that inflates a layout with a hint and a value text view and fills
 * both from styled attributes. It saves and restores only its own state, not that of the inner
 * views.
 */
package net.syronix.channels;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.syronix.metatrader5.R;

import unnamed.ThemeAttrs;

public class ValueField extends FrameLayout
{
	public TextView  hintView;
	public TextView  valueView;

	public ValueField(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupUi();
		applyAttributes(context, attrs);
	}
	public final void applyAttributes(Context context, AttributeSet attrs) {
		// Indexes 0 and 1 of ThemeAttrs.thirdAttrIds give the hint and the starting value text,
		// and the finally block always recycles the array.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, ThemeAttrs.thirdAttrIds, 0, 0);
		try {
			String leftHint = typedArray.getString(0);
			String rightHint = typedArray.getString(1);
			setHint(leftHint);
			setText(rightHint);
		} finally {
			typedArray.recycle();
		}
	}
	public final void setupUi() {
		View.inflate(getContext(), R.layout.record_value_field, this);
		hintView = (TextView) findViewById(R.id.hint);
		valueView = (TextView) findViewById(R.id.value);

		// getBackground already reflects any XML background, because the View constructor applies
		// it before setupUi runs.
		View container = findViewById(R.id.container);
		if (container != null) {
			// the view has its own background, so drop the container's one
			if (getBackground() != null)
				container.setBackground(null);
		}
	}
	@Override
	public final void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
		// Freezing and thawing only this view keeps the inner views' states out of the shared
		// container, so several ValueFields with the same inner ids do not overwrite each other's
		// saved state.
		super.dispatchThawSelfOnly(container);
	}
	@Override
	public final void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
		super.dispatchFreezeSelfOnly(container);
	}
	public void setHint(CharSequence text) {
		if(hintView != null)
			hintView.setText(text);
	}
	public void setText(CharSequence text) {
		if(valueView != null)
			valueView.setText(text);
	}
	public ValueField(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupUi();
		applyAttributes(context, attrs);
	}
}
