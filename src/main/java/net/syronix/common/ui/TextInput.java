/*
 * Builds a labelled text input from an inflated layout: a hint label, an edit field and an error
 * line, with a bottom underline drawable as the container background. The constructors create the
 * underline, then inflate and look up the child views, then apply the XML attributes, in that
 * order, because each step uses what the earlier ones set. The inputType field keeps the chosen
 * input type, so setEnabled can blank it while the field is disabled and restore it afterwards.
 * setError recolors the underline. The typed text survives state saving through SavedState and
 * SavedStateCreator.
 */
package net.syronix.common.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.syronix.metatrader5.R;

import unnamed.AttrResolver;
import unnamed.BottomBorderDrawable;
import unnamed.HintTouchListener;
import unnamed.TextInputStyleable;
import unnamed.TextSetter;
import unnamed.UiHelper;

public class TextInput extends FrameLayout {

    public static final int DEFAULT_INPUT_TYPE = InputType.TYPE_NULL;

    public EditText valueEdit = null;
    public TextView hintView = null;
    public TextView errorView;

    /**
     * Input type to reapply when the field is enabled. readAttributes replaces this initial
     * TYPE_NULL during construction and defaults to TYPE_CLASS_TEXT.
     */
    public int inputType = DEFAULT_INPUT_TYPE;

    /**
     * Shared by setupUi, which makes it the container background, and by setError, which recolors
     * its paint.
     */
    public final BottomBorderDrawable underlineDrawable;

    public TextInput(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        Resources res = context.getResources();

        int thickness = res.getDimensionPixelSize(R.dimen.underline_line_width);
        int under = res.getDimensionPixelSize(R.dimen.underline_line_height);
        int colorBorder = UiHelper.resolveTypedColor(getContext(),
                AttrResolver.resolveAttribute(this, R.attr.mt5ColorBorder));

        // Must exist before setupUi runs, since setupUi installs it as the container background.
        underlineDrawable = new BottomBorderDrawable(colorBorder, thickness, under);

        setupUi(context);
        readAttributes(context, attrs);
    }

    public TextInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        Resources res = context.getResources();

        int thickness = res.getDimensionPixelSize(R.dimen.underline_line_width);
        int under = res.getDimensionPixelSize(R.dimen.underline_line_height);
        int colorBorder = UiHelper.resolveTypedColor(getContext(),
                AttrResolver.resolveAttribute(this, R.attr.mt5ColorBorder));

        underlineDrawable = new BottomBorderDrawable(colorBorder, thickness, under);

        // Same order as the three-argument constructor: the views must be found before
        // readAttributes writes hints and the input type into them.
        setupUi(context);
        readAttributes(context, attrs);
    }

    private void setupUi(Context context) {
        inflate(context, R.layout.record_text_input, this);

        valueEdit = findViewById(R.id.value);
        hintView = findViewById(R.id.hint);
        errorView = findViewById(R.id.error);
        // Replaces the layout's R.id.value with a freshly generated id, so the edit fields of
        // several TextInput views in one hierarchy get distinct ids.
        valueEdit.setId(View.generateViewId());

        View container = findViewById(R.id.container);
        container.setBackground(underlineDrawable);

        if (hintView != null) {
            hintView.setOnTouchListener(new HintTouchListener(this, (byte) 6));
        }
    }

    public final void addTextWatcher(TextWatcher textWatcher) {
        valueEdit.addTextChangedListener(textWatcher);
    }

    public EditText getValueEdit() {
        return valueEdit;
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        // The indices follow TextInputStyleable.TEXT_INPUT as this code reads them: 0 is the left
        // hint, 1 the left hint start padding, 2 the right hint, 3 the input type.
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, TextInputStyleable.TEXT_INPUT, 0, 0);

        try {
            String leftHint = styledAttributes.getString(0);
            String rightHint = styledAttributes.getString(2);

            int leftHintMargin = styledAttributes.getDimensionPixelSize(1,0);
            // Only the start padding comes from the attribute, which is 0 when absent; top, end
            // and bottom keep their current values.
            hintView.setPaddingRelative(leftHintMargin, hintView.getPaddingTop(), hintView.getPaddingEnd(), hintView.getPaddingBottom());

            // A missing attribute falls back to plain text, not to DEFAULT_INPUT_TYPE.
            int inputType = styledAttributes.getInteger(3, InputType.TYPE_CLASS_TEXT);

            hintView.setText(leftHint);
            valueEdit.setHint(rightHint);

            // Goes through setInputType so that the inputType field is updated as well as the edit
            // field.
            setInputType(inputType);
        } finally {
            // Recycled in finally, so the TypedArray is released even if one of the setters
            // throws.
            styledAttributes.recycle();
        }
    }

    public CharSequence getLeftHint() {
        if (null != hintView) {
            return hintView.getText();
        } else {
            return null;
        }
    }

    public CharSequence getText() {
        // Returns an empty string rather than null when there is no edit field.
        return valueEdit != null ? valueEdit.getText() : "";
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        if (state instanceof SavedState) {
            SavedState ss = (SavedState) state;
            super.onRestoreInstanceState(ss.getSuperState());

            // Restores through setText, so the text is applied by a posted TextSetter rather than
            // within this call.
            setText(ss.text);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);

        CharSequence text = getText();
        // Stored as a String copy of the current content so that it can be written to the parcel.
        savedState.text = text == null ? null : text.toString();

        return savedState;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        
        if (valueEdit == null) {
            return;
        }

        if (!enabled) {
            // TYPE_NULL is set before disabling so the field takes no keyboard input. The
            // inputType field is left untouched so the enable path can restore it.
            valueEdit.setInputType(InputType.TYPE_NULL);
            valueEdit.setEnabled(false);
        } else {
            valueEdit.setEnabled(true);
            // Reapplies the type last passed to setInputType or read from the attributes.
            valueEdit.setInputType(inputType);
        }
    }

    public void setError(CharSequence text) {
        errorView.setText(text);

        // Null and empty both count as no error: the error line is hidden and the underline goes
        // back to the border color.
        boolean noError = text == null || TextUtils.isEmpty(text);
        errorView.setVisibility(noError ? View.GONE : View.VISIBLE);

        // Both colors are resolved on each call rather than cached.
        int colorBorder = UiHelper.resolveTypedColor(getContext(), AttrResolver.resolveAttribute(this, R.attr.mt5ColorBorder));
        int colorError = getContext().getColor(R.color.error);

        underlineDrawable.paint.setColor(noError ? colorBorder : colorError);
        // The paint was changed directly, so the drawable is asked to redraw itself.
        underlineDrawable.invalidateSelf();
    }

    public void setFilters(InputFilter[] filters) {
        if (valueEdit != null)
            valueEdit.setFilters(filters);
    }

    public void setInputType(int inputType) {
        // Recorded first, so a later setEnabled(true) restores this type after a disable.
        this.inputType = inputType;
        if (valueEdit != null)
            valueEdit.setInputType(inputType);
    }

    public void setLeftHint(CharSequence text) {
        if (hintView != null) {
            hintView.setText(text);
        }
    }

    public void setMaxLengthFilter(int i) {
        // Replaces any earlier filters with a single length filter; for example, 10 limits the
        // input to 10 characters.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(i)});
    }

    public void setRightHint(CharSequence text) {
        valueEdit.setHint(text);
    }

    /**
     * Устанавливает строчное значение.
     *
     * @param text текст
     */
    public void setText(final CharSequence text) {
        Editable editable = valueEdit.getText();
        // Skips the post when the field already holds equal content, so repeated calls with the
        // same text queue nothing.
        if (editable != null && text != null && editable.toString().contentEquals(text))
            return;

        if (valueEdit != null) {
            // Deferred through the view's message queue. The TextSetter receives this input, the
            // text and the byte 3.
            valueEdit.post(new TextSetter(this, text, (byte) 3));
        }
    }

    public void setValueColor(int color){
        valueEdit.setTextColor(color);
    }

    /**
     * Carries the typed text on top of the FrameLayout's own saved state.
     */
    static class SavedState extends BaseSavedState {
        public SavedState(Parcel source) {
            super(source);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public String text;

        @Override
        public final void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // Written after the superclass state. SavedStateCreator reads in the same order, so
            // the two must change together.
            out.writeString(text);
        }

        /**
         * Recreation from a parcel goes through SavedStateCreator.
         */
        public static final Creator<SavedState> CREATOR = new SavedStateCreator();
    }
}
