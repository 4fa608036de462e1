/*
 * Shows a read-only labelled value with hint, value and error texts over an underline. The
 * underline is a BottomBorderDrawable set as the background of the inflated container. Hint and
 * text come from XML attributes after the views are inflated. setError shows or hides the error
 * text and recolours the same drawable. Only the field's own state is saved and restored, not its
 * children's.
 */
package net.syronix.metatrader5.ui.accounts.controls;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.syronix.metatrader5.R;

import unnamed.AttrResolver;
import unnamed.BottomBorderDrawable;
import unnamed.TextInputStyleable;
import unnamed.UiHelper;

public class ValueField extends FrameLayout {
	public final BottomBorderDrawable underlineDrawable;
	public TextView valueView;
	public TextView errorView;
	public TextView hintView;

	public ValueField(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ValueField(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		final Resources resources = context.getResources();
		final int lineWidth = resources.getDimensionPixelSize(R.dimen.underline_line_width);
		final int lineHeight = resources.getDimensionPixelSize(R.dimen.underline_line_height);
		final int colorBorder = UiHelper.resolveTypedColor(getContext(), AttrResolver.resolveAttribute(this, R.attr.mt5ColorBorder));
		// The drawable must exist before initViews, which installs it as the container background.
		underlineDrawable = new BottomBorderDrawable(colorBorder, lineWidth, lineHeight);

		// initViews runs first because setHint and setText silently do nothing while the views are
		// null.
		initViews();
		applyAttributes(context, attrs);
	}

	public final void applyAttributes(Context context, AttributeSet attrs) {
		// Index 0 is read as the hint and index 1 as the text. The finally block recycles the
		// array even if a setter throws.
		final TypedArray a = context.obtainStyledAttributes(attrs, TextInputStyleable.STYLEABLE, 0, 0);
		try {
			final String hint = a.getString(0);
			final String text = a.getString(1);
			setHint(hint);
			setText(text);
		} finally {
			a.recycle();
		}
	}

	public final void initViews() {
		View.inflate(getContext(), R.layout.record_value_field, this);
		hintView = findViewById(R.id.hint);
		valueView = findViewById(R.id.value);
		errorView = findViewById(R.id.error);

		findViewById(R.id.container).setBackground(underlineDrawable);
	}

	@Override
	public final void dispatchRestoreInstanceState(SparseArray<Parcelable> array) {
		// Child states are skipped, so several ValueFields in one hierarchy do not overwrite each
		// other's children under their shared ids.
		dispatchThawSelfOnly(array);
	}

	@Override
	public final void dispatchSaveInstanceState(SparseArray<Parcelable> array) {
		dispatchFreezeSelfOnly(array);
	}

	public void setError(String error) {
		errorView.setText(error);

		// A null or empty string counts as no error and hides the error text.
		final boolean noError = error == null || error.isEmpty();
		errorView.setVisibility(noError ? GONE : VISIBLE);

		// The border colour is resolved again here, so clearing the error restores the normal
		// underline colour.
		final int colorBorder = UiHelper.resolveTypedColor(getContext(), AttrResolver.resolveAttribute(this, R.attr.mt5ColorBorder));
		final int colorError = getContext().getColor(R.color.error);

		BottomBorderDrawable drawable = underlineDrawable;
		// Changing the paint does not redraw by itself, hence the invalidateSelf call.
		drawable.paint.setColor(noError ? colorBorder : colorError);
		drawable.invalidateSelf();
	}

	public void setHint(CharSequence hint) {
		if (hintView != null) {
			hintView.setText(hint);
		}
	}

	public void setText(CharSequence text) {
		if (valueView != null) {
			valueView.setText(text);
		}
	}
}
