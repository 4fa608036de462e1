/*
 * A compound control that inflates a layout holding a checkable text view and an error text. The
 * text view's background is a bottom underline drawable created by the constructor before
 * initialize runs. setError shows or hides the error text and recolours the underline between the
 * theme's border and error colours. The checked-state methods pass straight through to the inner
 * text view.
 */
package net.syronix.channels;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import net.syronix.metatrader5.R;

import unnamed.ActionClickListener4;
import unnamed.AttrResolver;
import unnamed.BottomBorderDrawable;
import unnamed.UiHelper;

public class MaterialCheckedView
        extends FrameLayout {

    /**
     * Passed as both defStyleAttr and defStyleRes to obtainStyledAttributes, so only the XML
     * attributes and the theme supply values.
     */
    public static final int NONE = 0;

    public AppCompatCheckedTextView valueView;
    public TextView errorView;

    /**
     * Each instance owns one underline, which is also the value view's background, so changing its
     * paint colour changes what is drawn.
     */
    public final BottomBorderDrawable underline;
    /**
     * Filled by the overridden setOnClickListener instead of being registered on the frame itself.
     */
    public View.OnClickListener clickListener = null;
    public boolean autoToggle = true;

    public MaterialCheckedView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        final Resources res = context.getResources();
        final int strokeWidth = res.getDimensionPixelSize(R.dimen.channels_underline_line_width);
        final int strokeColor = UiHelper.resolveViewColor(this, R.attr.channelsColorBorder);

        // The underline must exist before initialize runs, because initialize installs it as the
        // value view's background.
        underline = new BottomBorderDrawable(strokeColor, strokeWidth);

        initialize(context, attrs);
    }

    public final void initialize(final Context context, final AttributeSet attrs) {
        // The typed array is indexed by position in this array: index 0 is the text and index 1 is
        // the checked state.
        final int[] attrNames = new int[]{
                android.R.attr.text,
                android.R.attr.checked,
        };

        // The layout is attached to this frame, which is why the findViewById calls that follow
        // can find the value and error views.
        inflate(context, R.layout.material_checked_view, this);
        valueView = findViewById(R.id.value);
        errorView = findViewById(R.id.error);

        valueView.setBackground(underline);
        valueView.setOnClickListener(new ActionClickListener4(this, (byte) 5));

        if (attrs != null) {
            // try-with-resources closes the typed array. A missing text attribute yields null, so
            // the text is shown empty, and a missing checked attribute defaults to false.
            try (final TypedArray typedArray = context.obtainStyledAttributes(attrs, attrNames, NONE, NONE)) {
                valueView.setText(typedArray.getString(0));
                valueView.setChecked(typedArray.getBoolean(1, false));
            }
        }
    }

    public void setChecked(final boolean value) {
        valueView.setChecked(value);
    }

    public void setText(final CharSequence text) {
        valueView.setText(text);
    }

    public void toggle() {
        valueView.toggle();
    }

    public boolean isChecked() {
        return valueView.isChecked();
    }

    public void setAutoToggleMode(final boolean enabled) {
        autoToggle = enabled;
    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        // valueView stays null until initialize assigns it, so a call made before then only
        // updates the frame.
        if (valueView != null) {
            valueView.setEnabled(enabled);
        }
    }

    public void setError(final CharSequence error) {
        errorView.setText(error);

        // Both null and "" count as empty. Empty hides the error text with GONE, so it takes no
        // space, and uses the border colour. Anything else shows the text and uses the error
        // colour.
        final boolean empty = (error == null) || TextUtils.isEmpty(error);
        errorView.setVisibility(empty ? GONE : VISIBLE);

        // Both colours are resolved from the theme on every call rather than cached.
        final int colorNormal = UiHelper.resolveViewColor(this, R.attr.channelsColorBorder);
        final int colorError = UiHelper.resolveViewColor(this, R.attr.channelsColorError);

        underline.paint.setColor(empty ? colorNormal : colorError);
        // Changing the paint colour alone does not trigger a redraw of the drawable, so the
        // drawable is invalidated here.
        underline.invalidateSelf();
    }

    @Override
    public void setOnClickListener(final View.OnClickListener l) {
        clickListener = l;
    }

    /**
     * Repeats the two-argument constructor's setup. The underline has to be created before
     * initialize in this constructor too.
     */
    public MaterialCheckedView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final Resources res = context.getResources();
        final int strokeWidth = res.getDimensionPixelSize(R.dimen.channels_underline_line_width);
        final int strokeColor = UiHelper.resolveViewColor(this, R.attr.channelsColorBorder);

        underline = new BottomBorderDrawable(strokeColor, strokeWidth);

        initialize(context, attrs);
    }
}
