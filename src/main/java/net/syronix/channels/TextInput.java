/*
 * Labelled input row that inflates a layout holding a hint label and an edit field. It fills the
 * label text, the edit hint and the input type from styled attributes. The typed text survives
 * instance-state save and restore through SavedState. The requested input type is kept in
 * inputType, so setEnabled can clear it while disabled and restore it when enabled again.
 */
package net.syronix.channels;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.syronix.metatrader5.R;

import unnamed.HintTouchListener;
import unnamed.ThemeAttrs;

public class TextInput extends FrameLayout
{
	public EditText          valueEdit = null;
	public TextView          hintView = null;
	public int               inputType = 0;

	public TextInput(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupUi(context);
		applyAttributes(context, attrs);
	}

	private void setupUi(Context context) {
		View.inflate(context, R.layout.record_text_input, this);
		valueEdit = (EditText) findViewById(R.id.value);
		hintView = (TextView) findViewById(R.id.hint);
		if(hintView != null)
			hintView.setOnTouchListener(new HintTouchListener(this, (byte) 1));
	}
	public final void applyAttributes(Context context, AttributeSet attrs) {
		// Indexes 0, 2 and 3 of ThemeAttrs.secondAttrIds give the label text, the edit hint and
		// the input type, which defaults to TYPE_CLASS_TEXT when unset. The finally block recycles
		// the array even if applying a value throws.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, ThemeAttrs.secondAttrIds, 0, 0);
		try {
			String leftHint = typedArray.getString(0);
			String rightHint = typedArray.getString(2);
			int ipType = typedArray.getInteger(3, InputType.TYPE_CLASS_TEXT);
			hintView.setText(leftHint);
			valueEdit.setHint(rightHint);
			setInputType(ipType);
		} finally {
			typedArray.recycle();
		}
	}
	public CharSequence getText() {
		return valueEdit != null ? valueEdit.getText(): "";
	}

	@Override
	public final void onRestoreInstanceState(Parcelable state) {
		// Only a SavedState from onSaveInstanceState carries the text; any other parcelable goes
		// to the parent unchanged.
		if (state instanceof SavedState) {
			SavedState ss = (SavedState) state;
			super.onRestoreInstanceState(ss.getSuperState());
			setText(ss.text);
		} else
			super.onRestoreInstanceState(state);
	}

	@Override
	public final Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		SavedState ss = new SavedState(superState);
		CharSequence text = getText();
		if(text != null)
			ss.text = text.toString();
		return ss;
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		if(valueEdit != null) {
			if (!enabled) {
				// Input type 0 is TYPE_NULL, which makes the field non-editable while disabled.
				valueEdit.setInputType(0);
				valueEdit.setEnabled(false);
			} else {
				valueEdit.setEnabled(true);
				valueEdit.setInputType(inputType);
			}
		}
	}

	public void setFilters(InputFilter[] value)
	{
		if(valueEdit != null)
			valueEdit.setFilters(value);
	}

	public void setInputType(int type)
	{
		// The type is stored even when valueEdit is missing, so that setEnabled(true) can re-apply
		// it.
		inputType = type;
		if(valueEdit != null)
			valueEdit.setInputType(type);
	}

	public void setLeftHint(CharSequence text)
	{
		if(hintView != null)
			hintView.setText(text);
	}

	public void setMaxLengthFilter(int len)
	{
		// Replaces any filters already on the edit field with this single length limit.
		InputFilter[] array = new InputFilter[] { new InputFilter.LengthFilter(len) };
		setFilters(array);
	}
	public void setRightHint(CharSequence text)
	{
		valueEdit.setHint(text);
	}
	public void setText(CharSequence text)
	{
		if(valueEdit != null)
			valueEdit.setText(text);
	}
	public void setValueColor(int color)
	{
		valueEdit.setTextColor(color);
	}
	public TextInput(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupUi(context);
		applyAttributes(context, attrs);
	}

	/**
	 * Carries the edit text next to the parent view state, and writeToParcel appends the text
	 * after the superclass data.
	 */
	static class SavedState extends BaseSavedState
	{
		public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

		public String text;

		public SavedState(Parcelable superState) {
			super(superState);
		}
		public SavedState(Parcel in) {
			super(in);
		}
		@Override
		public final void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeString(this.text);
		}
	}
}
